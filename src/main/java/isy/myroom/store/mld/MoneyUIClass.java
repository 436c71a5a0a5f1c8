/*
 * Shows the player's money in a top-right panel along with the current goal price, and a pulsing
 * button that appears once the money reaches that goal. The constructor only queues texture names
 * on the scene, and set() later builds the sprites from those names, so set() must run before
 * drawUpdate() or myTouchEvent(). Releasing the button picks an event from the current progress,
 * fades to black, and only then advances progress and loads an EventScene.
 */
package isy.myroom.store.mld;

import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MoneyUIClass {
//テクスチャーenum
private enum TextureKey{
	SPSL {
		@Override
		public String getName(){ return "spsl";}
		public String getCode(){ return "moneysp/sp_moneysl";}
		public boolean isLoad(){ return true;}
	},
	BT_GOEVENT {
		@Override
		public String getName(){ return "bt_goevent";}
		public String getCode(){ return "moneysp/bt_goevent";}
		public boolean isLoad(){ return true;}
	},
	;
	
	public abstract String getName();
	public abstract String getCode();
	public abstract boolean isLoad();
	}

/**
 * NONE lasts until set() runs, MAIN accepts button touches, and MOVE blocks any further triggering
 * once the fade has started.
 */
private enum PHASE{NONE,MAIN,MOVE};
private PHASE phase;
private BaseScene bs;
private PlayerData pd;
private GameData gd;
private int Zindex;
//画像
private Sprite sp_sl;
//ボタン
private BTsprite bt_goEvent;
//テキスト
private Text text_money;
private Text text_goal;
public MoneyUIClass(BaseScene pbs,int pZindex){
	phase=PHASE.NONE;
	bs=pbs;
	pd=bs.pd;
	gd=bs.gd;
	Zindex=pZindex;
	
	//テクスチャー入れる
	for(int i=0;i<TextureKey.values().length;i++){
		// Only entries flagged by isLoad with a non-empty code are queued, and both current
		// entries qualify.
		if(TextureKey.values()[i].isLoad()==true&&TextureKey.values()[i].getCode().isEmpty()==false){
			bs.arTR.add(new TextureCode(
					TextureKey.values()[i].getName(),TextureKey.values()[i].getCode()));}}
}
	
public void set(){
	phase=PHASE.MAIN;
	
	//----
	//スプライト
	//----
	//BG
	sp_sl=bs.getSprite(TextureKey.SPSL.getName());
	// Right-aligns the panel at x=790, so a 200-wide panel sits at x=590.
	sp_sl.setPosition(790-sp_sl.getWidth(),10);
	bs.attachChild(sp_sl);
	
	//テキスト
	text_money=bs.getTEXT_L(bs.gd.font_22, 30);
	text_money.setScale(1.2f);
	sp_sl.attachChild(text_money);
	// update() reads both sp_sl's width and text_money, so it can only run after both exist.
	update();
	
	text_goal=bs.getTEXT_C(bs.gd.font_22, 30);
	int tempmon=gd.getTargetPrice(pd.getProgress());
	// A target price of -1 is treated as having no further goal, so completion text replaces the
	// price.
	if(tempmon==-1){
		text_goal.setText("完成!!");
	}else{
		text_goal.setText("目标:"+bs.nfNum.format(tempmon)+"日元");
	}
	text_goal.setColor(1, 0, 0);
	text_goal.setPosition(sp_sl.getWidth()-10f-text_goal.getWidth(), sp_sl.getHeight()-10f-text_goal.getHeight());
	// Setting the scale centre at the right edge makes the 1.2 scale grow leftward and keeps the
	// right margin.
	text_goal.setScaleCenterX(text_goal.getWidth());
	text_goal.setScale(1.2f);
	sp_sl.attachChild(text_goal);
	//----
	//ボタン
	//----
	bt_goEvent=bs.getBTsprite(TextureKey.BT_GOEVENT.getName());
	bt_goEvent.setPosition(sp_sl.getX(),sp_sl.getY());
	bt_goEvent.setVisible(false);
	bs.attachChild(bt_goEvent);
	
	bt_goEvent.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			new ScaleModifier(0.6f,1,1.2f,EaseSineInOut.getInstance()),new ScaleModifier(0.6f,1.2f,1,EaseSineInOut.getInstance()))));

	// Same rule as drawUpdate: the button shows only when a goal exists and money is at least that
	// goal.
	if(gd.getTargetPrice(pd.getProgress())!=-1&&pd.getMoney()>=gd.getTargetPrice(pd.getProgress())){
		bt_goEvent.setVisible(true);
	}
	
}

//描画更新
public void drawUpdate(){
	// The flag is polled and then cleared, so the bump animation plays once per money change, and
	// the button's visibility is re-checked in both directions.
	if(pd.flag_moneyDraw==true){
		update();
		text_money.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f,1.2f,1.4f),new ScaleModifier(0.1f,1.4f,1.2f)));

		pd.flag_moneyDraw=false;
		if(gd.getTargetPrice(pd.getProgress())!=-1&&pd.getMoney()>=gd.getTargetPrice(pd.getProgress())){
			bt_goEvent.setVisible(true);
		}else{
			bt_goEvent.setVisible(false);
		}
	}
}
private void update(){
	text_money.setText(bs.nfNum.format(pd.getMoney())+"日元");
	// The text is re-right-aligned on every update because its width changes with the number of
	// digits.
	text_money.setPosition(sp_sl.getWidth()-10f-text_money.getWidth(), 15f);
	text_money.setScaleCenterX(text_money.getWidth());
}

//touchevent
public boolean myTouchEvent(TouchEvent pte){
	boolean ret=false;
	if(pte.getAction()==TouchEvent.ACTION_DOWN){
		if(phase==PHASE.MAIN){
			if(pd.getMoney()>=gd.getTargetPrice(pd.getProgress())){
				bt_goEvent.checkTouch();}
		}}
	else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
		if(phase==PHASE.MAIN){
			// Touch-down arms the button and this release completes it, and only a successful
			// release returns true.
			if(pd.getMoney()>=gd.getTargetPrice(pd.getProgress())&&bt_goEvent.checkRelease()){
				
				// Entering MOVE before the fade ensures that later releases during the fade cannot
				// start a second transition.
				phase=PHASE.MOVE;
				
				ENUM_EVENTS events;
				// The event is chosen from progress before plusProgress runs: 0, 1 and 2 each map
				// to one event, and any other value gives ENDING.
				if(pd.getProgress()==0){
					events=ENUM_EVENTS.SINBUN;
				}else if(pd.getProgress()==1){
					events=ENUM_EVENTS.GYOSYO;
				}else if(pd.getProgress()==2){
					events=ENUM_EVENTS.YACHIN;
				}else{
					events=ENUM_EVENTS.ENDING;
				}
				
				bs.setFadeOut(1, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
	   				  @Override public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {	   				  }
	   				  @Override public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
	   					  // Progress is advanced and the scene released only after the one-second
	   					  // fade finishes, then the event scene is loaded.
	   					  pd.plusProgress();
	   					  bs.EndSceneRelease();
	   						EventScene eventscene=new EventScene(bs.getma(),events);
							bs.getma().CallLoadingScene(eventscene,true);
	   				  }
	   			  });

				gd.pse(SOUNDS.DECIDE);
				ret=true;
				}
			}else if(phase==PHASE.MOVE){
			ret=false;}}
	return ret;
}
}
