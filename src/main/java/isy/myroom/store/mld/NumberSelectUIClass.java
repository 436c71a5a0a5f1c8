/*
 * Provides a hidden four-digit number picker window in which each digit is a tile of an animated
 * sprite and has up and down arrow buttons. The constructor queues textures, prepare() builds the
 * hidden window once, and set() fills in the info text and a starting value and then shows it.
 * myTouchEvent() cycles digits, and on OK or cancel it stores the outcome in compNum, hides the
 * window and returns true, so callers read compNum after that true return.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

//情報テキストをセットできる

public class NumberSelectUIClass {
	//テクスチャーenum
	private enum TextureKey{
		WINDOW_NUMS{
			@Override
			public String getName(){ return "window_nums";}
			public String getCode(){ return "common/window_nums";}
			public boolean isLoad(){return true;}},
		CUR_U{
			@Override
			public String getName(){ return "cur_u";}
			public String getCode(){ return "common/cur_u";}
			public boolean isLoad(){return true;}},
		BT_MINI{
			@Override
			public String getName(){ return "bt_mini";}
			public String getCode(){ return "common/bt_mini";}
			public boolean isLoad(){return true;}}
		;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();}
	private enum TiledTextureKey
	{
		NUMS{
			@Override
			public DefineAnimatedSpriteBase getDas()
		{
		    // The 5x2 sheet gives ten tiles, and a tile's index is used directly as the digit
		    // value 0 to 9.
		    return new DefineAnimatedSpriteBase("nums","common/nums",new Intint(5,2));
		}
		},
		;
		public abstract DefineAnimatedSpriteBase getDas();}

	private BaseScene bs;
	private PlayerData pd;
	private GameData gd;
	private int Zindex;
	private Sprite window_nums;
	private Text text_info;
	/**
	 * Index 0 is the thousands digit and index 3 the units digit, and each arrow pair shares the
	 * index of its digit.
	 */
	private BTsprite cur_u[]=new BTsprite[4];
	private BTsprite cur_d[]=new BTsprite[4];
	private AnimatedSprite num[]=new AnimatedSprite[4];
	private BTTextSprite bts[]=new BTTextSprite[2];
	/**
	 * Holds 0 to 9999 after OK and -1 after cancel, and it is only updated when myTouchEvent
	 * returns true.
	 */
	public int compNum;
	
	public NumberSelectUIClass(BaseScene pbs,int pZindex){
		bs=pbs;
		pd=bs.pd;
		gd=bs.gd;
		Zindex=pZindex;


		//テクスチャー入れる
		for(int i=0;i<TextureKey.values().length;i++){
			if(TextureKey.values()[i].isLoad()==true&&TextureKey.values()[i].getCode().isEmpty()==false){
				bs.arTR.add(new TextureCode(
						TextureKey.values()[i].getName(),TextureKey.values()[i].getCode()));}}
		
		for(int i=0;i<TiledTextureKey.values().length;i++){
			DefineAnimatedSpriteBase tdas=TiledTextureKey.values()[i].getDas();
			if(tdas!=null){
				bs.arTTR.add(TiledTextureKey.values()[i].getDas());}}
	}

	
	
public void prepare(){
	window_nums=bs.getSprite(TextureKey.WINDOW_NUMS.getName());
	window_nums.setPosition(400-window_nums.getWidth()/2,30);
	window_nums.setZIndex(Zindex);
	window_nums.setVisible(false);
	bs.attachChild(window_nums);

	for(int i=0;i<4;i++){
	num[i]=bs.getAnimatedSprite(TiledTextureKey.NUMS.getDas().mytc.name);
	num[i].setZIndex(Zindex+1);
	window_nums.attachChild(num[i]);
	// Digit centres are offset from the window centre by −160, −80, 0 and +80, that is −40 plus or
	// minus 40 or 120.
	if(i==0){num[i].setX(window_nums.getWidth()/2+-40-120-num[i].getWidth()/2);
	}else if(i==1){num[i].setX(window_nums.getWidth()/2+-40-40-num[i].getWidth()/2);
	}else if(i==2){num[i].setX(window_nums.getWidth()/2+-40+40-num[i].getWidth()/2);
	}else if(i==3){num[i].setX(window_nums.getWidth()/2+-40+120-num[i].getWidth()/2);
	}
	num[i].setY(window_nums.getHeight()/2-num[i].getHeight()/2);
	cur_u[i]=bs.getBTsprite(TextureKey.CUR_U.getName());
	cur_u[i].setX(num[i].getX()+num[i].getWidth()/2-cur_u[i].getWidth()/2);
	cur_u[i].setY(num[i].getY()-cur_u[i].getHeight());
	window_nums.attachChild(cur_u[i]);
	// The down arrows reuse the up-arrow texture and are flipped vertically.
	cur_d[i]=bs.getBTsprite(TextureKey.CUR_U.getName());
	cur_d[i].setX(cur_u[i].getX());
	cur_d[i].setY(num[i].getY()+num[i].getHeight());
	cur_d[i].setFlippedVertical(true);
	window_nums.attachChild(cur_d[i]);
	}
	
	text_info=bs.getTEXT_C(gd.font_22, 50);
	window_nums.attachChild(text_info);
	
	for(int i=0;i<bts.length;i++){
		bts[i]=bs.getBTTextSprite_C(TextureKey.BT_MINI.getName(), gd.font_22, false);
		// The OK and cancel buttons are right-aligned with a 10 px margin, at y=80 and y=160.
		bts[i].setPosition(window_nums.getWidth()-10f-bts[i].getWidth(), 80+80*i);
		window_nums.attachChild(bts[i]);
	}
	bts[0].setText("OK");
	bts[1].setText("取消");
	window_nums.sortChildren();
}

public void set(String info,int setnum){
	text_info.setText(info);
	text_info.setPosition(window_nums.getWidth()/2-text_info.getWidth()/2,30-text_info.getHeight()/2);
	// The value is clamped to the four-digit range, so 12345 shows as 9999 and -5 shows as 0000.
	if(setnum>9999){
		setnum=9999;
	}
	if(setnum<0){
		setnum=0;
	}
	// Splits the value into digits, so 3072 gives 3, (72)/100=0, 72/10=7 and 2.
	num[0].setCurrentTileIndex(setnum/1000);
	num[1].setCurrentTileIndex((setnum%1000)/100);
	num[2].setCurrentTileIndex(((setnum%1000)%100)/10);
	num[3].setCurrentTileIndex((((setnum%1000)%100)%10));
	window_nums.setVisible(true);
}

public void det(){
	window_nums.setVisible(false);
}
	

//touchevent
public boolean myTouchEvent(TouchEvent pte){
	boolean ret=false;
	if(pte.getAction()==TouchEvent.ACTION_DOWN){
		for(int i=0;i<4;i++){
			cur_u[i].checkTouch(window_nums);
			cur_d[i].checkTouch(window_nums);
		}
		for(int i=0;i<bts.length;i++){
			bts[i].checkTouch(window_nums);
		}
		}
	else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
		// On a release, OK is checked first, then cancel, then the arrows, so at most one action
		// happens per release.
		if(bts[0].checkRelease(window_nums)){
			// Rebuilds the number from the tile indexes, so tiles 3, 0, 7 and 2 give 3072.
			compNum=num[0].getCurrentTileIndex()*1000+num[1].getCurrentTileIndex()*100+num[2].getCurrentTileIndex()*10+num[3].getCurrentTileIndex();
			gd.pse(SOUNDS.ACTMENT);
			det();
			return true;
		}else if(bts[1].checkRelease(window_nums)){
			det();
			compNum=-1;
			gd.pse(SOUNDS.CANCEL);
			return true;
		}else{
		for(int i=0;i<4;i++){
			if(cur_u[i].checkRelease(window_nums)==true){
				int temp=num[i].getCurrentTileIndex();
				temp++;
				// Digits wrap from 9 to 0 going up and from 0 to 9 going down, and the break stops
				// after the first arrow that matches.
				if(temp>9){temp=0;}
				num[i].setCurrentTileIndex(temp);
				gd.pse(SOUNDS.CUR);
				break;
			}else if(cur_d[i].checkRelease(window_nums)==true){
				int temp=num[i].getCurrentTileIndex();
				temp--;
				if(temp<0){temp=9;}
				num[i].setCurrentTileIndex(temp);
				gd.pse(SOUNDS.CUR);
				break;
			}
		}
		}
		}
	// Touch-downs and arrow changes fall through to false, and only OK and cancel return true.
	return ret;
}
}
