/*
 * Displays queued messages from gd.mec in six text lines inside a clipped window at the bottom of
 * the screen. Update() is meant to be called repeatedly: each call moves at most one message into
 * the topmost free line. A shared counter triggers a scroll, and the scroll shifts every line up
 * one slot and wraps the top line to the bottom slot as an empty line. set() must run before
 * Update().
 */
package isy.myroom.store.mld;

import miroTo.BaseScene;
import miroTo.ClipEntity;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

public class NoticeWindowClass {
private enum TiledTextureKey{
	/**
	 * Tile 0 is the window body and tile 1 is an overlay drawn above the texts (Z+10 versus Z+4).
	 */
	WINDOW_NOTICE{
		@Override
		public DefineAnimatedSpriteBase getDas(){
			return new DefineAnimatedSpriteBase("window_notice","main/window_notice",new Intint(1,2));}
	},
	;
	public abstract DefineAnimatedSpriteBase getDas();
}

private BaseScene bs;
private PlayerData pd;
private GameData gd;

/**
 * Counts Update() calls since the last scroll or since the window became empty, and it also
 * advances when a message is placed.
 */
private int count;
private int Zindex;

private ClipEntity ce;

private Sprite window;
private Sprite window_sl;

private int tinterval;
//テキスト
private Text[] texts=new Text[6];

public NoticeWindowClass(BaseScene pbs,int pZindex){
	bs=pbs;
	pd=bs.pd;
	gd=bs.gd;
	Zindex=pZindex;
	
	for(int i=0;i<TiledTextureKey.values().length;i++){
		DefineAnimatedSpriteBase tdas=TiledTextureKey.values()[i].getDas();
		if(tdas!=null){
			bs.arTTR.add(TiledTextureKey.values()[i].getDas());}}
	count=0;
}

public void set(){
	
	//----
	//スプライト
	//----
	window=bs.getSprite(bs.getTiledTextureRegion(TiledTextureKey.WINDOW_NOTICE.getDas().mytc.name).getTextureRegion(0));
	window.setZIndex(Zindex+1);
	window_sl=bs.getSprite(bs.getTiledTextureRegion(TiledTextureKey.WINDOW_NOTICE.getDas().mytc.name).getTextureRegion(1));
	window_sl.setZIndex(Zindex+10);
	
	// The clip area is bottom-aligned at CAMERA_HEIGHT minus the window height, so lines scrolled
	// above it are hidden.
	ce=new ClipEntity(0,bs.getma().CAMERA_HEIGHT-window.getHeight(),window.getWidth(), window.getHeight());
	
	ce.setZIndex(Zindex);
	bs.attachChild(ce);
	ce.attachChild(window);
	ce.attachChild(window_sl);
	
	//----
	//テキスト
	//----
	//windowに乗る
	tinterval=(int)gd.font_18.getLineHeight()+6;
	for(int i=0;i<texts.length;i++){
		texts[i]=bs.getTEXT_L(gd.font_18, 100);
		texts[i].setText("");
		texts[i].setZIndex(Zindex+4);
		texts[i].setPosition(5f,tinterval*i+10f);
		ce.attachChild(texts[i]);
	}
	// Sorting is needed so the Z indexes just assigned take effect among the clip entity's
	// children.
	ce.sortChildren();
}

//update
public void Update(){
	//6個あり、空いてるとこに表示させる、越えたら送る
	if(gd.mec.size()>0){
		int freenum=getHighFreeTextsNum();
		if(freenum!=-1){
			MessageClass mc=gd.mec.get(0);
			texts[freenum].setText(mc.message);
			texts[freenum].setColor(mc.color);
			gd.mec.remove(0);
			count++;
		}}

	if(isTextsEmpty()==true){
		count=0;
	}else{
		count++;
		// The scroll delay is 150 minus 15 per line beyond the first, counting both shown and
		// queued lines, with a floor of 30. For example, 3 shown and 2 queued give 150−4·15=90,
		// and nine or more lines give 30.
		int CountTemp=150;
		int numTexts=getTextsNum()+gd.mec.size()-1;
		if(numTexts>0){
			CountTemp-=(numTexts*15);	}
		if(CountTemp<=30){
			CountTemp=30;
		}
		if(count>CountTemp){
			for(int i=0;i<texts.length;i++){
				texts[i].registerEntityModifier(new MoveYModifier(0.3f, texts[i].getY(), texts[i].getY()-tinterval, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {	}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// The line that started in the top slot ends at 10−tinterval, and when
						// that is at or below 0 it is moved down six intervals to the bottom slot
						// and cleared, so the six slots rotate.
						if(pItem.getY()<=0){
							pItem.setY(pItem.getY()+tinterval*6);
							((Text)pItem).setText("");
		        		}
		        	}
					}));	
				}

			count=0;
		}
	}
}
/**
 * Returns the empty line with the smallest y at or above 10, so messages fill from the top down,
 * and returns -1 when none qualifies.
 */
private int getHighFreeTextsNum(){
	int retnum=-1;
	for(int i=0;i<texts.length;i++){
		if(retnum==-1){
			if("".equals(texts[i].getText())&&texts[i].getY()>=10f){
				retnum=i;
			}
		}else{
			if("".equals(texts[i].getText())&&texts[i].getY()<texts[retnum].getY()&&texts[i].getY()>=10f){
				retnum=i;
			}
		}
	}
	return retnum;
}
private boolean isTextsEmpty(){
	boolean ret=true;
	for(int i=0;i<texts.length;i++){
		if(!"".equals(texts[i].getText())){
			ret=false;
			break;
		}
	}
	return ret;
}
private int getTextsNum(){
	int ret=0;
	for(int i=0;i<texts.length;i++){
		if(!"".equals(texts[i].getText())){
			ret++;
		}
	}
	return ret;
}
}
