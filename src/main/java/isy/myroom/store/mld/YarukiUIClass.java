/*
 * Shows a meter for the yaruki value. The constructor only queues its textures on the owning
 * scene, set builds the sprites, and drawUpdate resizes the bar. set must run after those textures
 * are loaded and before any drawUpdate, since drawUpdate uses the clip entity that set creates.
 * pd.flag_yarukiDraw drives redraws: set raises it, and drawUpdate clears it after applying
 * pd.getyarukiPer() as the clip width.
 */
package isy.myroom.store.mld;

import miroTo.BaseScene;
import miroTo.ClipEntity;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.TextureCode;

import org.andengine.entity.sprite.Sprite;

public class YarukiUIClass {

	private Sprite sp_yaruki,sp_slBack,sp_sl,sp_bar;
	private ClipEntity ce;
	private BaseScene bs;
	private GameData gd;
	private PlayerData pd;
	private int Zindex;
	
	public YarukiUIClass(BaseScene pbs,int pZindex){
		this.bs = pbs;
		pd = bs.pd;
		gd = bs.gd;
		Zindex = pZindex;
		for(int i=0;i<TXS.values().length;i++)if(TXS.values()[i].isLoad()){
			if(!TXS.values()[i].getCode().isEmpty()){
				bs.arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
			}
		}
		for(int i=0;i<TLTXS.values().length;i++){
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas(); 
			if(tdas != null){
				bs.arTTR.add(TLTXS.values()[i].getDas());
			}
		}
		
	}
	
	public void set(){
		// Frame 0 of the three-frame tiled texture is the background; frames 1 and 2 below supply
		// sp_bar and sp_sl.
		sp_slBack = bs.getSprite(bs.getTiledTextureRegion(TLTXS.YARUKIUIS.getDas().mytc.name).getTextureRegion(0));
		sp_slBack.setPosition(30,10);
		sp_slBack.setZIndex(Zindex);
		bs.attachChild(sp_slBack);
		
		sp_yaruki = bs.getSprite(TXS.SP_YARUKI.getName());
		// Centres the icon vertically on the background: y = back y + back height / 2 - icon
		// height / 2.
		sp_yaruki.setPosition(5, sp_slBack.getY()+sp_slBack.getHeight()/2-sp_yaruki.getHeight()/2);
		sp_yaruki.setZIndex(Zindex);
		bs.attachChild(sp_yaruki);
		
		// The bar sits inside a clip entity the size of the background, so drawUpdate can show
		// part of it by changing the clip width percentage without scaling the bar.
		ce = new ClipEntity(0, 0, sp_slBack.getWidth(), sp_slBack.getHeight());
		sp_slBack.attachChild(ce);
		
		sp_bar = bs.getSprite(bs.getTiledTextureRegion(TLTXS.YARUKIUIS.getDas().mytc.name).getTextureRegion(1));
		ce.attachChild(sp_bar);
		
		sp_sl = bs.getSprite(bs.getTiledTextureRegion(TLTXS.YARUKIUIS.getDas().mytc.name).getTextureRegion(2));
		sp_sl.setZIndex(Zindex+2);
		sp_slBack.attachChild(sp_sl);
		
		
		pd.flag_yarukiDraw = true;
		drawUpdate();
	}
	/**
	 * Does nothing unless the flag is set, so code that changes the value must set the flag again
	 * for the bar to move.
	 */
	public void drawUpdate(){
		if(pd.flag_yarukiDraw){
			ce.setWidthPercent(pd.getyarukiPer());
			
			pd.flag_yarukiDraw = false;
		}
		
		
	}
	
	
	
	private enum TXS{

		SP_YARUKI(){
			@Override
			public String getName() {
				return "sp_yaruki";
			}

			@Override
			public String getCode() {
				return "yarukiUI/sp_yaruki";
			}

			@Override
			public boolean isLoad() {
				return true;
			}},

			
	;
		public abstract String getCode();
		public abstract String getName();
		public abstract boolean isLoad();
	}
	private enum TLTXS{
		
		YARUKIUIS(){
			@Override
			public DefineAnimatedSpriteBase getDas() {
				// A new descriptor is built on each call; set reads only mytc.name from it, so
				// each call names the same texture.
				return new DefineAnimatedSpriteBase("yarukiUIs", "yarukiUI/yarukiUIs", new Intint(1, 3));
			}};
			
	public abstract DefineAnimatedSpriteBase getDas();
		
	}
}
