/*
 * Builds a help screen that lists game topics and shows the text for whichever one is tapped. The
 * constructor registers textures, an animated sprite definition and a background track in lists
 * held by the base class, then loads the music. prepare() builds a back button, a notice line and
 * a two-column grid of topic buttons. The phase field decides how touches are handled: in MAIN the
 * buttons respond, in DETAIL any touch closes the topic text, and in MOVE (the fade-out after
 * Back) touches are ignored until MainScene is loaded.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class HowtoScene extends BaseScene {

	/**
	 * The constructor queues each entry whose isLoad() is true and whose code is non-empty, keyed
	 * by getName(); prepare() later fetches button sprites by those same names.
	 */
	private enum TXS{
		BT_MID{public String getName(){	return "bt_mid"; }
		public String getCode(){return "common/bt_mid"; }public boolean isLoad(){return true; } },
		BT_LONG{public String getName(){	return "bt_long"; }
		public String getCode(){return "common/bt_long"; }public boolean isLoad(){return true; } },
		CUR_L{public String getName(){	return "cur_l"; }
		public String getCode(){return "common/cur_l"; }public boolean isLoad(){return true; } },
		;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
	}
	
	/**
	 * The constructor adds the getDas() result of each entry to arTTR when it is not null.
	 */
	private enum TLTXS{
		BT_REQUEST{public DefineAnimatedSpriteBase getDas(){
			return new DefineAnimatedSpriteBase("bt_request","main/bt_request",new Intint(2,1));} },
		;
		public abstract DefineAnimatedSpriteBase getDas();
	}

	/**
	 * getBGM indexes bgm by ordinal, so the entry order must match the order tracks were added to
	 * arBGM; entries with an empty code are skipped and would shift that order.
	 */
	private enum EN_BGM{
		MAIN{public String getCode(){ return "bgm_sub"; } },
		;
		public abstract String getCode();
	}

	/**
	 * MAIN accepts button touches, DETAIL closes the text on any press, and MOVE falls through
	 * both touch branches so nothing reacts during the fade-out.
	 */
	private enum PHASE{
		WAIT,MOVE,MAIN,DETAIL,
	}
	/**
	 * The declaration order fixes each topic's button index, its grid slot and the value stored in
	 * selnum; getName() supplies the button label.
	 */
	private enum HOWTO{
		MOKUTEKI{public String getName(){return "游戏概要";} },
		YARUKI{public String getName(){return "「干劲」";} },
		SAGASU{public String getName(){return "寻找道具";} },
		ITEMKANRI{public String getName(){return "管理道具";} },
		HANBAI{public String getName(){return "贩卖道具";} },
		REQUEST{public String getName(){return "派去寻找";} },
		GYOUSYOU{public String getName(){return "行脚商";} },
		HINT{public String getName(){return "赚钱提示";} },
		;
		public abstract String getName();
	}
	
	
	private Text text_howto;
	
	private Text text_notice;
	
	private BTTextSprite bt_back;
	/**
	 * Holds one button per HOWTO topic; the slots stay null until prepare() fills them.
	 */
	private BTTextSprite bt_howto[]=new BTTextSprite[HOWTO.values().length];
	private int selnum;
	
	private PHASE phase;
	
	public HowtoScene(MultiSceneActivity ma){
		super(ma);
		setBackground(new Background(0.2f,0.3f,0.4f));
		
		int i;
		
		for(i=0;i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad() && ! TXS.values()[i].getCode().isEmpty()){
				arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
			}
		}
		for(i=0;i<TLTXS.values().length;i++){
			DefineAnimatedSpriteBase tdas=TLTXS.values()[i].getDas();
			if(tdas!=null)arTTR.add(TLTXS.values()[i].getDas());
		}
		
		for(i=0;i<EN_BGM.values().length;i++){
			String sn=EN_BGM.values()[i].getCode();
			if(!sn.isEmpty()){
				arBGM.add(EN_BGM.values()[i].getCode());
			}
		}
		
		if(arBGM.size()>0){
			bgm=new Music[arBGM.size()];
		}
		
		// Load failures are caught and printed, so the scene is still built without music.
		try{
			for(i=0;i<bgm.length;i++){
				bgm[i]=MusicFactory.createMusicFromAsset(ma.getMusicManager(),getma(),arBGM.get(i)+".ogg");
			}
			
			if(pd.exMusicLoop){
				// Each exmp slot gets its own player, each created from the first track.
				for(i=0;i<exmp.length;i++){
					exmp[i]=MusicFactory.createMusicFromAsset(ma.getMusicManager(),getma(),arBGM.get(0)+".ogg").getMediaPlayer();
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			print("failed load bgm");
		}
		
	}
	
	public Music getBGM(EN_BGM en){
		return bgm[en.ordinal()];
	}
	
	@Override
	public void prepare(){
		
		phase=PHASE.MAIN;
		
		bt_back=getBTTextSprite_C(TXS.BT_MID.getName(),gd.font_22,false);
		bt_back.setPosition(10,10);
		bt_back.setText("返回");
		attachChild(bt_back);
		
		text_notice=getTEXT_C(gd.font_22,30);
		text_notice.setText("打开的说明可通过点击关闭");
		// Centres the notice on x=400: for example, a width of 300 puts it at x=250.
		text_notice.setPosition(400-text_notice.getWidth()/2, 20);
		attachChild(text_notice);
		
		for(int i=0;i<bt_howto.length;i++){
			bt_howto[i]=getBTTextSprite_C(TXS.BT_LONG.getName(),gd.font_22,false);
			bt_howto[i].setText(HOWTO.values()[i].getName());
			attachChild(bt_howto[i]);
			// i%2 picks the column and i/2 the row, so button centres fall at x=220 or x=580 and
			// y=80 plus 70 per row; for example, i=5 gives column 1, row 2, which is centre x 580
			// and y 220.
			bt_howto[i].setPosition(360*(i%2)+220-bt_howto[i].getWidth()/2.0f,70*(i/2)+80);
		}
		
		
		
		// Hidden until set_Detail fills and shows it.
		text_howto=getTEXT_L(gd.font_22,500);
		text_howto.setVisible(false);
		attachChild(text_howto);
		
		
		selnum=0;
		
		// The pd.exMusicLoop flag chooses between PlayBGM(0) and playMediaPlayer().
		if(!pd.exMusicLoop){
			PlayBGM(0);
		}else{
			playMediaPlayer();
		}
	}
	
	

	@Override
	public void plusLoadContents(){
	}
	
	
	@Override
	public void plusEndSceneRelease(){
		
		
		
	}

	


	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		if(e.getAction()==KeyEvent.ACTION_DOWN){
			if(e.getKeyCode() == KeyEvent.KEYCODE_BACK){
				// The back key ends the game in every phase, and the method returns false.
				getma().GameFinish();
			}
		}
		
		return false;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		
		// Runs batchDetLoop on every frame, after the base update.
		batchDetLoop();		
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pte) {
		// The touch position is stored in pos on every event, before any button check.
		pos.x=pte.getX();
		pos.y=pte.getY();
		
		if(pte.getAction()==TouchEvent.ACTION_DOWN ){
			
			if(phase==PHASE.MAIN){
				// A press only calls checkTouch; whether a button fires is decided by checkRelease
				// when the finger lifts.
				bt_back.checkTouch();
				for(int i=0;i<bt_howto.length;i++){
					bt_howto[i].checkTouch();
				}
			}else if(phase==PHASE.DETAIL){
				
				// In DETAIL, a press anywhere hides the text, restores the grid and sets phase
				// back to MAIN.
				det_detail();
				set_main();
				gd.pse(SOUNDS.CANCEL);
			}
			
		}else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			
			
			if(phase==PHASE.MAIN){
				if(bt_back.checkRelease()){
					
					// MOVE is set before the fade starts so later touches are ignored; the scene
					// is released only when the fade finishes, and then the loading scene is
					// started with MainScene.
					phase=PHASE.MOVE;
					setFadeOut(0.4f,Color.BLACK,new IEntityModifier.IEntityModifierListener(){
						public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem){}
						public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem){
							EndSceneRelease();
							getma().CallLoadingScene(new MainScene(getma()),true);
						}
					});
					gd.pse(SOUNDS.DECIDE);
					
				}else{
					
					for(int i=0;i<bt_howto.length;i++){
						if(bt_howto[i].checkRelease()){
							selnum=i;
							// The grid is hidden first, then set_Detail switches phase to DETAIL
							// and shows the text for selnum.
							det_main();
							set_Detail();
							gd.pse(SOUNDS.DECIDE);
						}
					}
					
				}
				
				
			}
			
			
			// lastbt is cleared on every up or cancel, whatever the phase.
			lastbt=null;
		}
		
		
		return false;
	}
	
	/**
	 * Returns a listener that hides its entity once the modifier finishes.
	 */
	public IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener(){
			public void onModifierStarted(IModifier<IEntity> pMod, IEntity pEn) {}
			public void onModifierFinished(IModifier<IEntity> pMod, IEntity pEn) {
				pEn.setVisible(false);
			}
		};
	}
	
	
	/**
	 * Shows every grid button, Back and the notice, and sets phase to MAIN.
	 */
	private void set_main(){
		
		phase=PHASE.MAIN;
		
		for(int i=0;i<bt_howto.length;i++){
			bt_howto[i].setVisible(true);
		}
		
		bt_back.setVisible(true);
		text_notice.setVisible(true);
	}
	
	/**
	 * Hides the same controls that set_main shows; it leaves phase unchanged.
	 */
	private void det_main(){
		
		for(int i=0;i<bt_howto.length;i++){
			bt_howto[i].setVisible(false);
		}
		bt_back.setVisible(false);
		text_notice.setVisible(false);
		
	}
	
	
	private void set_Detail(){
		
		phase=PHASE.DETAIL;
		String s=getHowtoString(HOWTO.values()[selnum]);
		text_howto.setText(s);
		
		// The position is set after setText, because it uses the new width to centre the text on
		// x=400 at top 30.
		text_howto.setPosition(400-text_howto.getWidth()/2, 30);
		text_howto.setVisible(true);
		
	}
	
	private void det_detail(){
		
		text_howto.setVisible(false);
		
	}
	
	
	/**
	 * Maps a topic to its help text; a topic with no matching branch gets an empty string.
	 */
	private String getHowtoString(HOWTO ht){
		String s="";
		if(ht.equals(HOWTO.MOKUTEKI)){
			s="为了还清欠了很久的房租\n避免被赶出去的命运\n非得赚钱不可。\n\n非常方便的是\n现在有了一个可以联通魔界的空间\n这个世界里的垃圾一样的东西\n在魔界也可以当作珍品卖掉。\n\n在被赶出去之前，好好努力赚钱吧。";
		}else if(ht.equals(HOWTO.YARUKI)){
			s="画面左上显示着主角的「干劲」。\n执行各种行动都需要消耗干劲\n干劲为零后人就虚脱了\n无法再进行需要消耗干劲的行为。\n\n干劲会随时间慢慢恢复。\n游戏关闭的期间干劲也会恢复。\n\n另，以较为满意的价格卖出道具后\n也能恢复少许干劲。\n干劲低的时候就多卖东西吧，哪怕是垃圾。";
		}else if(ht.equals(HOWTO.SAGASU)){
			s="点击「寻找」按钮后\n主角会在房间内到处搜刮东西。\n基本上只会搜刮到等同垃圾的东西\n但这些对魔界来说是很贵重的，不妨多多收集。\n\n执行「寻找」需要消耗干劲。\n消耗量虽不大，但干劲为零的时候\n就无法执行「寻找」了。";
		}else if(ht.equals(HOWTO.ITEMKANRI)){
			s="点击「道具」按钮会显示现在持有的道具。\n对于道具，可以进行如下处理。\n\n「解体」:将道具拆卸掉，生成其他的道具。\n　能否解体视道具而定，解体需要消耗干劲。\n「加工」:对道具进行加工，生成其他道具。\n　能否加工视道具而定，加工需要消耗干劲。\n「组合」:将复数道具进行组合，生成新的道具。\n　选定第一个道具后再选定第二个道具，然后组合\n　道具之前的相性良好则组合成功。组合需要消耗干劲。\n「卖出」:将持有的道具放到店面。\n　未制定价格的道具不能贩卖。\n「价格制定」:决定道具的贩卖价格。\n\n贩卖中的道具也可以收回至持有状态。";
		}else if(ht.equals(HOWTO.HANBAI)){
			s="向魔界的人们贩卖道具。\n本游戏中，买卖是自动完成的，制定价格\n并设定贩卖后，剩下的就只需等待买卖完成。\n期间不需要玩家进行操作。\n等待的时间可以用于增加道具的在库。\n\n基本上能拿到手的道具都是垃圾类\n因此道具的「合适价格」是个谜。\n如果卖得非常的快，那么建议下次把价格提高一点\n相反，如果完全卖不出去，建议把价格设低一点\n总之就是需要自己探索卖得掉+利润高的平衡。\n给你一个提示，如果价格设定合适\n一般20秒就可以卖出去了。";
		}else if(ht.equals(HOWTO.REQUEST)){
			s="随着剧情的推进，可以委托他人\n去房间以外的地方寻找道具。\n支付探索所需的费用后，过一段时间就会回来。\n\n能找到什么，能找到多少，都是未知数\n但是可以入手房间内无法入手的道具\n有余钱的时候不妨试一试。";
		}else if(ht.equals(HOWTO.GYOUSYOU)){
			s="随着剧情的推进，偶尔\n魔界的行脚商人会来到房间。\n从行脚商人那里可以买到这边的世界无法入手的珍贵道具\n有余钱的话不妨多多购入。\n\n但是购入的道具在魔界都是些烂大街的东西\n就这样直接卖的话完全没有赚头\n需要和这个世界的道具进行组合，生成新奇的道具\n就可以高价卖出了。\n\n行脚商人也是很忙的，来了之后如果放着不管\n很快就会回去了。这样就只能再等下次了。";
		}else if(ht.equals(HOWTO.HINT)){
			s="如果老是赚不到钱的话可以试试下面的方法。\n\n入手的道具不要直接卖，试试加工和组合\n这样可以提高价格。甚至可以让价格翻倍，\n因此建议多多尝试加工和组合。\n这样即便只靠房间里捡的东西也能赚不少钱。\n有余钱时建议多多搜寻房间以外的道具\n以及多多购入道具。虽然成果如何有运气成分，\n但一旦出现好于平均的成果的话，就能大赚一笔。\n搜寻到的道具和购入的道具不要直接卖出，\n建议和其他道具组合之后再贩卖。\n可以大幅度提高价格。如果手里有了这样的商品，\n建议价格设定得高一些，大不了卖不出去再降价就行了。";
		}
		return s;
	}

}
