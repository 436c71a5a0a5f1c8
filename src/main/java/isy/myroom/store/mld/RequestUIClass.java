/*
 * Shows a request window whose content follows pd's request state. In state 1 it rolls a reward
 * tier, adds the items to the player's stock and lists them. In state 2 it offers destinations for
 * the next request. The constructor queues the needed textures on the scene's lists, prepare()
 * builds the window and buttons from them, and set() picks the phase and shows the matching
 * widgets. myTouchEvent then routes touches by phase. Choosing a destination pays its price, sets
 * state 0 with a randomized wait, and closes the window.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.StringInt;
import miroTo.TextureCode;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

//RequestUIの定義。まとめるか
public class RequestUIClass{
	private Sprite window;//外側のウィンドウ
	private Text text_achieve;//実績を表示する
	/**
	 * Index 0 is OK, used in the result phase; index 1 is cancel, used in the select phase.
	 */
	private BTTextSprite[] bt_oc= new BTTextSprite[2];
	/**
	 * Button i sends the request to field i in gd and shows region i of the 2×2 tiled texture.
	 */
	private BTsprite[] bt_field = new BTsprite[4];
	private Text[] text_field = new Text[4];
	private Text text_notice;
	private BaseScene bs;
	private PlayerData pd;
	private GameData gd;
	private int Zindex;
	
	
	/**
	 * NONE while hidden; RESULT and SELECT decide which buttons myTouchEvent checks.
	 */
	private PHASE phase;
	
	
	public RequestUIClass(BaseScene b,int zi)
	{
		bs = b;
		pd = bs.pd;
		gd = bs.gd;
		Zindex = zi;
		// Only registers texture codes on bs.arTR and bs.arTTR; prepare() later fetches the
		// sprites from the scene by name.
		for(int i = 0; i < SpriteTexture.values().length; i++) {
			if (SpriteTexture.values()[i].isLoad() && !SpriteTexture.values()[i].getCode().isEmpty()) {
				bs.arTR.add(new TextureCode(SpriteTexture.values()[i].getName(), SpriteTexture.values()[i].getCode()));
			}
		}
		for (int i = 0; i < TiledSpriteTexture.values().length; i++) {
			DefineAnimatedSpriteBase das = TiledSpriteTexture.values()[i].getDas();
			if (das != null) bs.arTTR.add(TiledSpriteTexture.values()[i].getDas());
		}
	}
	
	public void prepare()
	{
		phase = PHASE.NONE;
		window = bs.getSprite(SpriteTexture.WINDOW_MENU.getName());
		// Centres the window on x = 400.
		window.setPosition(400f-window.getWidth()/2f,60f);
		bs.attachChild(window);
		window.setVisible(false);
		//外装完成
		text_achieve = bs.getTEXT_L(gd.font_22, 400);
		text_achieve.setPosition(25f, 15f);
		text_achieve.setVisible(false);
		window.attachChild(text_achieve);
		
		text_notice = bs.getTEXT_L(gd.font_18,100);
		text_notice.setPosition(10f,20f);
		text_notice.setVisible(false);
		window.attachChild(text_notice);
		//以下はOK/CANCEL。
		for(int i = 0; i < bt_oc.length; i++){
			bt_oc[i] = bs.getBTTextSprite_C(SpriteTexture.BT_MINI.getName(), gd.font_22, false);
			// Stacked at the right edge, with OK at y 80 and cancel at y 160; each phase shows
			// only one of them.
			bt_oc[i].setPosition(window.getWidth()-20f-bt_oc[i].getWidth(),i*80+80);
			window.attachChild(bt_oc[i]);
		}
		bt_oc[0].setText("OK");
		bt_oc[1].setText("取消");
		//ボタンすべて確定
		for(int i = 0; i < bt_field.length; i++){
			bt_field[i] = bs.getBTsprite(bs.getTiledTextureRegion(TiledSpriteTexture.TTR_FIELD.getDas().mytc.name).getTextureRegion(i));
				// Even indices go in the left column and odd ones in the right; i/2 picks the top
				// row (0,1) or the bottom row (2,3).
				if(i % 2 == 0){
					bt_field[i].setX(window.getWidth()/2f - 5f - bt_field[i].getWidth() - 60f);
				}else{
					bt_field[i].setX(window.getWidth()/2f + 10f - 60f - 10f);
				}
				if(i / 2 == 0){//上段(0,1)と下段(2,3)
					bt_field[i].setY(window.getHeight()/2f - 5f - bt_field[i].getHeight());
				}else{
					bt_field[i].setY(window.getHeight()/2f + 10f - 10f);
				}
			bt_field[i].setVisible(false);
			window.attachChild(bt_field[i]);
			text_field[i] = bs.getTEXT_L(gd.font_18, 100);
			// The label is built once here from gd's name, price and time for field i.
			text_field[i].setText(gd.getFieldName(i)+"\n费用:"+gd.getFieldPrice(i)+"日元 时间:"+gd.getFieldTime(i)+"分左右");
			text_field[i].setPosition(4f, bt_field[i].getHeight()-4f-text_field[i].getHeight());
			bt_field[i].attachChild(text_field[i]);
		}
	}
	
	public void set()//呼び出しパターン2あり
	{
		window.setVisible(true);
		// State 1 means a finished request is waiting for its report.
		if(pd.getRequestSituation() == 1){
			//実績表示
			phase = PHASE.RESULT;
			bt_oc[0].setVisible(true);
			bt_oc[1].setVisible(false);
			for(int i = 0; i < bt_field.length; i++){
				bt_field[i].setVisible(false);
			}
			text_notice.setVisible(false);
			text_achieve.setVisible(true);
			// Saved as 2 before the reward is rolled, so a later set() goes straight to
			// destination selection instead of granting items again.
			pd.setRequestSituation(2);//お礼を読み上げた！
			//pat1
			
			int percent = bs.ra.nextInt(100);
			if(pd.getProgress() >= 3){
				if(percent < 30){
					percent = 30;
				}
			}
			//pat1
			String loadStr = "";
			if(percent < 8){
				loadStr = "只找到了这个…真是惭愧。\n\n";
				loadStr += this.getItemsAndString(0);
			}else if(percent < 25){
				loadStr = "没什么值钱的东西…\n\n";
				loadStr += this.getItemsAndString(1);
			}else if(percent < 70){
				loadStr = "女神大人！我拿来了！\n\n";//pat2
				loadStr += this.getItemsAndString(2);
			}else if(percent < 90){
				loadStr = "你看有这么多！\n\n";//pat3
				loadStr += this.getItemsAndString(3);
			}else{
				loadStr = "大量！简直是毫不费力！\n\n";//pat4
				loadStr += this.getItemsAndString(4);
			}
			text_achieve.setText(loadStr);
		}else if(pd.getRequestSituation() == 2){
			phase = PHASE.SELECT;
			//progressに応じて利用可能なフィールドの幅がある。
			bt_oc[0].setVisible(false);
			bt_oc[1].setVisible(true);
			for(int i = 0; i < bt_field.length; i++){
				bt_field[i].setVisible(true);
			}
			
			// The fourth destination is shown only from progress 3 on.
			if(pd.getProgress() < 3){
				bt_field[3].setVisible(false);
			}
			text_achieve.setVisible(false);
			text_notice.setVisible(true);
			text_notice.setText("去哪里呢？");
			// Recentred after each text change, because its width depends on the text.
			text_notice.setPosition(window.getWidth()/2f-text_notice.getWidth()/2f, 20f);
		}	
	}

	public void det()
	{
		phase = PHASE.NONE;
		window.setVisible(false);
	}
	
	public boolean myTouchEvent(TouchEvent t)
	{
		// A press only arms the buttons valid for the current phase; actions happen on release,
		// through checkRelease.
		if(t.getAction() == TouchEvent.ACTION_DOWN){//ここでresultか次を選ぶかに応じて
			if(phase == PHASE.RESULT){
				bt_oc[0].checkTouch(window);
			}else if(phase == PHASE.SELECT){
				bt_oc[1].checkTouch(window);
				for(int i = 0; i < bt_field.length; i++){
					bt_field[i].checkTouch(window);
				}
			}
		}else if(t.getAction() == TouchEvent.ACTION_UP||t.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase == PHASE.RESULT){
				if(bt_oc[0].checkRelease(window)){
					// set() now reads the state 2 saved earlier, so it switches to destination
					// selection.
					phase = PHASE.SELECT;
					set();
					gd.pse(SOUNDS.DECIDE);
				}
			}else if(phase == PHASE.SELECT){
				if(bt_oc[1].checkRelease(window)){//キャンセルはこっち
					det();
					gd.pse(SOUNDS.CANCEL);
					// Returns true only when the window closes, by cancel or by departure.
					return true;
				}else{
					for(int i = 0; i < bt_field.length; i++)
					{
						if(bt_field[i].checkRelease(window)){
							// If the player cannot pay, the window stays open and shows a notice
							// instead.
							if(pd.isEnoughMoney(gd.getFieldPrice(i))){
								pd.minusMoney(gd.getFieldPrice(i));
								pd.setRequestSituation(0);//依頼の実行時間待ちへ。
								pd.setRequestField(i);
								// rqcount restarts so updateRequest counts the full new wait.
								pd.rqcount = 0;
								// The wait is getFieldTime(i) × 60 × 60 ticks, scaled by per in
								// the range −40 to +9 percent. For example, a time of 5 gives
								// 18000 ticks; per −40 gives 10800 and per 9 gives 19620.
								int sec = gd.getFieldTime(i) * 60 * 60;
								int per = bs.ra.nextInt(50) - 40;//-40%〜+9%
								sec = (int)(sec*(1f+per*0.01f));
								pd.setRequestTime(sec);
								bs.print("actRqTime:"+pd.getRequestTime());
								gd.pse(SOUNDS.DECIDE);
								det();
								gd.setMEC("让他去找有没有可以卖的东西了。", Color.WHITE);
								return true;
							}else{
								text_notice.setText("钱有点不够啊！\n能不能给一点分期付款的钱顺便再给点交通费啊！");
								text_notice.setPosition(window.getWidth()/2f-text_notice.getWidth()/2f, 20f);
								gd.pse(SOUNDS.FAIL);
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Picks reward items for the saved field and tier addv, adds each one to the player's stock
	 * through plusItem, and returns lines of the form name:count个. rqField must be 0–3; otherwise
	 * the list stays empty and get(0) fails. Shuffling and then taking the first n gives n
	 * distinct items, and the largest n, 5, fits each list of 6 or 8 names. One newspaper is
	 * always added last; for example, tier 2 yields 2–4 items of 3–4 each, plus the newspaper.
	 */
	public String getItemsAndString(int addv)
	{
		String tt = "";
		ArrayList<StringInt> si = new ArrayList<StringInt>();
		ArrayList<String> getlist = new ArrayList<String>();
		if(pd.getRequestField() == 0){
			getlist.add("塑料袋");
			getlist.add("空罐子");
			getlist.add("骰子");
			getlist.add("可爱的花");
			getlist.add("纸屑");
			getlist.add("旧书");
		}else if(pd.getRequestField() == 1){
			getlist.add("塑料袋");
			getlist.add("空罐子");
			getlist.add("线团");
			getlist.add("铁丝");
			getlist.add("罐子拉环");
			getlist.add("红酒瓶");
			getlist.add("肥皂");
			getlist.add("旧书");
		}else if(pd.getRequestField() == 2){
			getlist.add("弹簧");
			getlist.add("金属片");
			getlist.add("齿轮");
			getlist.add("螺丝");
			getlist.add("管子");
			getlist.add("灯");
		}else if(pd.getRequestField() == 3){
			getlist.add("人偶");
			getlist.add("游戏币");
			getlist.add("气球");
			getlist.add("手表");
			getlist.add("玻璃片");
			getlist.add("红酒瓶");
		}
		Collections.shuffle(getlist);//シャッフルした上で先頭から取る。
		if(addv == 0){
			int n = bs.ra.nextInt(2)+1;//1-2種類
			for(int i = 0; i < n; i++){
			si.add(new StringInt(getlist.get(i),(bs.ra.nextInt(2) + 2)));//2-3
			}
		}else if(addv == 1){
			int n = bs.ra.nextInt(2)+2;//2-3種類
			for(int i = 0; i < n; i++){
			si.add(new StringInt(getlist.get(i),(bs.ra.nextInt(2) + 2)));//2-3
			}
		}else if(addv == 2){
			int n = bs.ra.nextInt(3)+2;//2-4種類
			for(int i = 0; i < n; i++){
			si.add(new StringInt(getlist.get(i),(bs.ra.nextInt(2) + 3)));//3-4
			}
		}else if(addv == 3){
			int n = bs.ra.nextInt(2)+3;//3-4種類
			for(int i = 0; i < n; i++){
			si.add(new StringInt(getlist.get(i),(bs.ra.nextInt(3) + 3)));//3-5
			}
		}else if(addv == 4){
			int n = bs.ra.nextInt(2)+4;//4-5種類
			for(int i = 0; i < n; i++){
			si.add(new StringInt(getlist.get(i),(bs.ra.nextInt(3) + 4)));//4-6
			}
		}
		si.add(new StringInt("报纸",1));//他のもの入る余地あり。
		
		for(int i = 0; i < si.size(); i++){
			tt += si.get(i).s + ":"+si.get(i).num+"个\n";
			pd.plusItem(si.get(i).s,si.get(i).num);
		}
		si.clear();
		return tt;
	}
	
	private enum PHASE{
		NONE, RESULT, SELECT, 
	}
	/**
	 * getCode is the path queued for loading and getName is the key passed to bs.getSprite. Only
	 * entries with isLoad true and a non-empty code are queued.
	 */
	private enum SpriteTexture{
		WINDOW_MENU {
				@Override public String getName() {return "window_menu";}
				@Override public String getCode() {return "common/window_menu";}
				@Override public boolean isLoad() {return true;}},
		BT_MINI{
				@Override public String getName() {return "bt_mini";}
				@Override public String getCode() {return "common/bt_mini";}
				@Override public boolean isLoad() {return true;}},
		;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();//画像をロードするかどうかに。
	}
	
	private enum TiledSpriteTexture {
		/**
		 * A 2-column by 2-row sheet, one frame per destination button.
		 */
		TTR_FIELD{
			@Override public DefineAnimatedSpriteBase getDas() 
			{return new DefineAnimatedSpriteBase("ttr_field", "requestUI/ttr_field", new Intint(2,2));}
				},
		;
		public abstract DefineAnimatedSpriteBase getDas();
	}
}
