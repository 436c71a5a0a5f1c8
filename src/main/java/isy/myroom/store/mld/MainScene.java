/*
 * Runs the main room screen. The constructor builds the UI helper objects and queues the textures,
 * animated textures and background music that the scene loads, and prepare lays out the buttons,
 * the heroine sprite and the hidden request and shop buttons, then starts the music and shows the
 * banner. Each frame advances yaruki, may sell items the player has on sale, runs the request and
 * shop timers unless their panel is open, and then shows or hides the two event buttons. Touches
 * go to the open panel according to phase, and a panel that reports done returns the phase to
 * MAIN. plusEndSceneRelease saves the counters and money.
 */
package isy.myroom.store.mld;

import miroTo.BTAnimatedSprite;
import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class MainScene extends BaseScene {

    private MoneyUIClass muc;
    private NoticeWindowClass nwc;
    private NumberSelectUIClass nsuc;
    private ItemsUIClass iuc;
    private YarukiUIClass yuc;
    private RequestUIClass ruc;
    private MakaiShopUIClass msuc;
    private Sprite sp_heroine;
    private MenuUIClass menuui;
    /**
     * phase decides which panel receives touches; the main buttons respond only in MAIN. Because
     * the field is private and only prepare sets it back to MAIN from MOVE, the scene stops taking
     * input after a MOVE until prepare runs again.
     */
    private PHASE phase;

    private BTsprite bt_makaiShop;
    private BTAnimatedSprite bt_request;

    /**
     * One button per BTS constant, indexed by ordinal, so the enum order sets both the
     * left-to-right order and the label of each button.
     */
    private BTTextSprite[] bts_main = new BTTextSprite[BTS.values().length];
    private enum BTS {
        SEARCH {
            @Override
            public String getName() {
                return "寻找道具";
            }
        }, ITEMS {
            @Override
            public String getName() {
                return "道具";
            }
        }, MENU {
            @Override
            public String getName() {
                return "菜单";
            }
        };

        public abstract String getName();
    }


    public MainScene(MultiSceneActivity baseActivity) {
        super(baseActivity);

        setBackground(new Background(0.3f, 0.3f, 0.3f));

        muc = new MoneyUIClass(this,10);
        nwc = new NoticeWindowClass(this, 30);
        nsuc = new NumberSelectUIClass(this, 40);
        iuc = new ItemsUIClass(this, nsuc,20);
        yuc = new YarukiUIClass(this,10);
        ruc = new RequestUIClass(this,20);
        msuc = new MakaiShopUIClass(this, 20);
        menuui = new MenuUIClass(this,50);

        int i = 0;


        // Only textures marked isLoad with a non-empty asset path are queued for loading, under
        // their getName key that getSprite later uses.
        for(i=0;i<TXS.values().length;i++) {
            if(TXS.values()[i].isLoad()){
                if(!TXS.values()[i].getCode().isEmpty()) {
                    arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
                }}}

        for(i=0;i<TLTXS.values().length;i++) {
            DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
            if (tdas != null) {
                arTTR.add(TLTXS.values()[i].getDas());
            }}

        // BGM names are gathered in enum order, so bgm[i] matches EN_BGM ordinal i only while
        // every constant has a non-empty code; getBGM depends on that.
        for (i = 0; i < EN_BGM.values().length; i++) {
            String code = EN_BGM.values()[i].getCode();
            if (!code.isEmpty()) {
                arBGM.add(EN_BGM.values()[i].getCode());
            }
        }
        if (arBGM.size() > 0) {
            bgm = new Music[arBGM.size()];
        }
        try {
            for (i = 0; i < bgm.length; i++) {
                bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(i) + ".ogg");
            }
            // In exMusicLoop mode each exmp slot gets its own MediaPlayer built from the first BGM
            // file, and prepare then plays these through playMediaPlayer instead of PlayBGM.
            if(pd.exMusicLoop){
                for(i=0;i<exmp.length;i++){
                    exmp[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(0) + ".ogg").getMediaPlayer();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            print("failed load bgm");
        }
    }


    public Music getBGM(EN_BGM nbgm){

        return bgm[nbgm.ordinal()];
    }

    @Override
    public void prepare(){
        // The background sprite exists only after loading, so it replaces the plain grey
        // background set in the constructor.
        setBackground(new SpriteBackground(getSprite(TXS.BACK.getName())));



        phase = PHASE.MAIN;

        for(int i=0;i < bts_main.length;i++){
            bts_main[i] = getBTTextSprite_C(TXS.BT_MID.getName(), gd.font_22, false);
            bts_main[i].setText(BTS.values()[i].getName());
            // Buttons sit in a row 20 px apart starting at x=10: with a 200 px wide button they
            // land at x=10, 230 and 450, all at y=60.
            bts_main[i].setPosition(10 + (20 + bts_main[i].getWidth()) * i,60);
            attachChild(bts_main[i]);
        }

        sp_heroine = getSprite(TXS.SP_TANAKO.getName());
        // Subtracting the sprite height from the camera height puts the heroine's bottom edge on
        // the bottom of the screen.
        sp_heroine.setPosition(30, getma().CAMERA_HEIGHT - sp_heroine.getHeight());
        attachChild(sp_heroine);

        bt_request = getBTAnimatedSprite(TLTXS.BT_REQUEST.getDas());
        bt_request.setPosition(460,180);
        // The request and shop buttons start hidden; setRequestButton and setMakaiShopButton show
        // them each frame once the progress and event state allow it.
        bt_request.setVisible(false);
        attachChild(bt_request);

        bt_makaiShop = getBTsprite(TXS.BT_MAKAISHOP.getName());
        bt_makaiShop.setPosition(640,180);
        bt_makaiShop.setVisible(false);
        attachChild(bt_makaiShop);

        muc.set();
        iuc.prepare();
		nwc.set();
        nsuc.prepare();
        yuc.set();
        ruc.prepare();
        msuc.prepare();
        menuui.prepare();
        // Sorting runs after every helper has attached its entities, so their draw order settles
        // in one pass.
        sortChildren();

        // Music starts in one of two modes, matching how the constructor prepared it.
        if(! pd.exMusicLoop){
            PlayBGM(0);}else{
            playMediaPlayer();}

        //ADmob広告表示
        getma().ADmob_call();

    }

    @Override
    public void plusLoadContents(){

    }

    @Override
    public void plusEndSceneRelease(){
        //セーブ
        SPUtil.getInstance(getma()).save_common(pd.rqcount,"rqcount");
        SPUtil.getInstance(getma()).save_common(pd.mscount,"mscount");
        SPUtil.getInstance(getma()).save_common(pd.getMoney(),"money");
        print("ersave");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_BACK:
                    // Back ends the game from this screen; the return value is ignored by
                    // MainActivity, which reports the key as handled anyway.
                    getma().GameFinish();
                    break;
            }
        }
        return	false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // Yaruki, sales, timers and button visibility are all advanced from this per-frame hook,
        // so their rates depend on how often the engine updates.
        pd.gushYaruki();

        actStore();

        // The request timer stands still while the request panel is open, and the shop timer while
        // the shop panel is open, so neither event changes under an open panel.
        if(phase != PHASE.REQUEST){
            pd.updateRequest();}

        if(phase != PHASE.SHOP){
            pd.updateMakaiShop(ra);}

        // The buttons are synced after the timers have run, so they reflect this frame's state.
        setRequestButton();

        setMakaiShopButton();

        yuc.drawUpdate();
        muc.drawUpdate();

        nwc.Update();

        batchDetLoop();
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {
        // The latest touch point is stored in the shared pos before any panel reads the event.
        pos.x = pte.getX(); pos.y = pte.getY();

        // Only the panel that matches the current phase gets the touch; returning true means it
        // closed.
        if(phase == PHASE.ITEM){
            if(iuc.myTouchEvent(pte)){
				phase = PHASE.MAIN;
			}}else
        if(phase == PHASE.REQUEST){
            if(ruc.myTouchEvent(pte)){phase = PHASE.MAIN;}
        }else if(phase == PHASE.SHOP){
            if(msuc.myTouchEvent(pte)){
                phase = PHASE.MAIN;
                //流程推进
                pd.setMsVisit(false);
                // Closing the shop ends the visit: the visit flag and shop counter are reset and
                // the next visit time is drawn at random from gd.
                pd.mscount = 0;
                pd.setNextMStime(gd.getMakaiShopTime(ra));

                gd.setMEC("「欢迎再次惠顾～」", Color.WHITE);
            }
        }else if(phase == PHASE.MENU){
            if(menuui.myTouchEvent(pte)){phase = PHASE.MAIN;}
        }

        // This runs after a panel closes too, since phase is then MAIN again; a true result moves
        // to MOVE, which skips all the button handling below.
        if(phase == PHASE.MAIN){
            if(muc.myTouchEvent(pte)){
                phase = PHASE.MOVE;
                //不可以在过渡画面的时候再次进入此处
            }}

        // Down arms every main button, and up or cancel checks releases in a fixed order, so at
        // most one action fires per release.
        if(pte.getAction() == TouchEvent.ACTION_DOWN){
            if(phase == PHASE.MAIN){
                for (BTTextSprite bts : bts_main) {
                    bts.checkTouch();
                }
                bt_request.checkTouch();
                bt_makaiShop.checkTouch();
            }
        }else if(pte.getAction() ==TouchEvent.ACTION_UP || pte.getAction() ==TouchEvent.ACTION_CANCEL){
            if(phase == PHASE.MAIN){
                if(bts_main[BTS.SEARCH.ordinal()].checkRelease()){
                    // A search costs 3 yaruki; with less, only the shortage message and the fail
                    // sound play.
                    if(pd.isEnoughYaruki(3)){
                        pd.minusYaruki(3);
                        getRoomItem();
                        gd.pse(SOUNDS.DISCOVER);
                    }else{
                        gd.setMEC(gd.getText_nonYaruki(ra), Color.WHITE); gd.pse(SOUNDS.FAIL);
                    }
                }else if(bts_main[BTS.ITEMS.ordinal()].checkRelease()){
                    phase = PHASE.ITEM;
                    gd.pse(SOUNDS.DECIDE);
                    iuc.set();
                }else if(bts_main[BTS.MENU.ordinal()].checkRelease()){
                    phase = PHASE.MENU;
                    menuui.set();
                    gd.pse(SOUNDS.DECIDE);
                }else if(bt_request.checkRelease()){
                    phase = PHASE.REQUEST;
                    ruc.set();
                    gd.pse(SOUNDS.DECIDE);
                }else if(bt_makaiShop.checkRelease()){
                    phase = PHASE.SHOP;
                    gd.ShohinChange(ra, pd.getProgress());
                    msuc.set();
                    gd.pse(SOUNDS.DECIDE);
                }}

            // The last pressed button is cleared on every up or cancel, in any phase, so no press
            // carries over to the next touch.
            lastbt = null;}

        return false;
    }

    /**
     * The returned listener hides its entity when the modifier finishes, so animations built with
     * it end invisible.
     */
    public IEntityModifier.IEntityModifierListener getDel(){return
            new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    pItem.setVisible(false);}};}

    /**
     * Sales run only while gd.canSell is set, with one random roll per item per frame.
     */
    private void actStore(){
        if(!gd.canSell){}else{
            int prob;
            float mp;
            String s;
            for(int i=0;i < pd.getIDlength();i++){
                mp = pd.getIDper(i);
                // Items priced at a ratio of 1.6 or higher never sell; below that, a higher ratio
                // means a longer wait.
                if(pd.getIDonsell(i) > 0 && mp < 1.6f) {
                    // The chance is 1 in prob: at a ratio of 1.2 before progress 3 it is 1200 ×
                    // 1.8 = 2160; at 0.5 it is 600, and from progress 3 the base is 900.
                    prob = 1200;
                    if(pd.getProgress() >= 3){
                        prob = 900;
                    }
                    if(mp > 1){
                        prob = (int)(prob * (pd.getIDper(i) * 1.5f));
                    }else {
                        prob = (int)(prob * pd.getIDper(i));
                    }
                    // nextInt rejects a bound below 1, so a ratio of 0 is raised to 1, which sells
                    // on every frame.
                    if(prob <= 0){prob = 1;}

                    if(ra.nextInt(prob)==0){
                        pd.minusIDonsell(i,1);
                        pd.plusMoney(pd.getIDprice(i));
                        gd.pse(SOUNDS.SOLD);
                        // Above a ratio of 1.3 a sale gives 3 yaruki, from 0.7 to 1.3 it gives 1,
                        // and below 0.7 it gives none; each tier has its own message.
                        if(mp >= 0.7f) {
                            if (mp > 1.3f) {
                                s = gd.idc.get(i).getName() + "卖了" + pd.getIDprice(i) + "日元！赚了赚了！";
                                pd.plusYaruki(3);
                            } else {
                                s = gd.idc.get(i).getName() + "卖了" + pd.getIDprice(i) + "日元！";
                                pd.plusYaruki(1);
                            }
                        }else {
                            s = gd.idc.get(i).getName() + "卖了" + pd.getIDprice(i) + "日元…嗯。";
                        }
                        gd.setMEC(s, Color.YELLOW);
                    }
                }
            }}}

    /**
     * The request button only takes part from progress 1. Situation 1 shows tile 0 with a notice,
     * situation 2 shows tile 1, and situation 0 hides it; while it is visible, the tile only moves
     * to 1 and never back to 0.
     */
    private void setRequestButton(){
        if(pd.getProgress() >= 1){
            if(! bt_request.isVisible()){
                if(pd.getRequestSituation() == 1){
                    bt_request.setVisible(true);
                    bt_request.setCurrentTileIndex(0);
                    gd.setMEC("似乎拿回什么东西来了。", Color.YELLOW);
                }else if(pd.getRequestSituation() == 2){
                    bt_request.setVisible(true);
                    bt_request.setCurrentTileIndex(1);
                }
            }else{
                if(pd.getRequestSituation() == 0){
                    bt_request.setVisible(false);
                }else {
                    if(bt_request.getCurrentTileIndex() != 1) {
                        if (pd.getRequestSituation() == 2) {
                            bt_request.setVisible(true);
                            bt_request.setCurrentTileIndex(1);
                        }
                    }
                }
            }
        }}

    /**
     * The shop button appears from progress 2 while a shop visit is active, greets once as it
     * appears, and hides when the visit flag clears.
     */
    private void setMakaiShopButton(){
        if(pd.getProgress() >= 2){
            if(! bt_makaiShop.isVisible()){
                if(pd.getmsVisit()){
                    bt_makaiShop.setVisible(true);
                    gd.setMEC("「您好，我来卖东西了」", Color.YELLOW);
                }
            }else{
                if(! pd.getmsVisit()){
                    bt_makaiShop.setVisible(false);
                }}}}

    //探索时获得道具
    private void getRoomItem(){
        // The 20 possible finds are built on each call and one is picked with equal chance, then
        // added to the player's items.
        ArrayList<String> tar = new ArrayList<String>();
        tar.add("可疑的蘑菇");
        tar.add("晾衣夹子");
        tar.add("塑料袋");
        tar.add("旧书");
        tar.add("方便筷");
        tar.add("橡皮筋");
        tar.add("杯面容器");
        tar.add("夹子");
        tar.add("铅笔");
        tar.add("橡皮擦");
        tar.add("空罐子");
        tar.add("弹珠");
        tar.add("保鲜膜");
        tar.add("卷纸的芯");
        tar.add("剪子");
        tar.add("图钉");
        tar.add("手绢");
        tar.add("线团");
        tar.add("衣架");
        tar.add("空箱子");
        String gets = tar.get(ra.nextInt(tar.size()));
        pd.plusItem(gets,1);
        String serifu = "「" + gets + "」";
        // One of four endings is picked with equal chance; values 1 and 3 differ only in their
        // final punctuation.
        int tr = ra.nextInt(4);
        if(tr == 0){
            serifu += "出现了！";
        }else if(tr == 1){
            serifu += "被发现啦。";
        }else if(tr == 2){
            serifu += "掉在那里。";
        }else{
            serifu += "被发现啦！";
        }

        gd.setMEC(serifu, Color.WHITE);

        tar.clear();
    }

    /**
     * Constant order gives the bgm array index, so MAIN is bgm[0].
     */
    private enum EN_BGM{
        MAIN{@Override
        public String getCode(){
            return "bgm_main";}},;
        public abstract String getCode();}

    /**
     * getName is the key used with getSprite, getCode is the asset path without extension, and
     * isLoad decides whether the constructor queues it.
     */
    private enum TXS{
        //主界面
        BT_MID{@Override
        public String getCode(){
            return "common/bt_mid";}@Override
        public String getName(){return "bt_mid";}
            @Override
            public boolean isLoad(){return true;}},
        SP_TANAKO{@Override
            public String getCode(){
                return "chara/sp_tanako";}@Override
        public String getName(){return "sp_tanako";}
            @Override
            public boolean isLoad(){return true;}},
        BT_MAKAISHOP{@Override
            public String getCode(){
                return "main/bt_makaiShop";}@Override
        public String getName(){return "bt_makaiShop";}
            @Override
            public boolean isLoad(){return true;}},
        BACK {
            @Override
            public boolean isLoad() {
                return true;
            }

            @Override
            public String getCode() {
                return "common/back";
            }

            @Override
            public String getName() {
                return "back";
            }
        },
        ;//共通
        public abstract  String getName();
        public abstract String getCode();
        public abstract boolean isLoad();}

    private enum TLTXS{
        /**
         * setRequestButton switches this sprite between tile indexes 0 and 1.
         */
        BT_REQUEST {
            @Override
            public DefineAnimatedSpriteBase getDas() {
                return new DefineAnimatedSpriteBase(
                        "bt_request", "main/bt_request", new Intint(
                        2, 1));
            }
        },
        ;

        public abstract DefineAnimatedSpriteBase getDas();}

    private enum PHASE{WAIT,MOVE,MAIN,ITEM,REQUEST, SHOP, RESULT,MENU}


}
