/*
 * Tiled-texture button for a BaseScene that plays a short grow-back animation when pressed and
 * stores itself in the scene's shared lastbt field. checkTouch on touch-down records the button,
 * and checkRelease on touch-up succeeds only for the button recorded there, so the two must be
 * called in that order.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

// BaseSceneに配置するボタンはこのクラスのインスタンスを使用して下さい。
// 最低限のアニメーションが実装されています。
public class BTAnimatedSprite extends AnimatedSprite{

	private BaseScene sc;
	
	public BTAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,BaseScene psc) {
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());
		
		// 自身が所属するシーンを取得
		sc = psc;
	}

	public void touch(){
		// Clearing first stops repeated taps from stacking scale modifiers; the new one scales
		// from 0.8 to 1 over 0.2 seconds.
		this.clearEntityModifiers();
		registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
	}
	
	public void scReset(){
		this.clearEntityModifiers();
		reset();
	}
	
	// タッチ位置がボタン上にあり、表示中かつ親に配置済みなら押下として記録する
	public boolean checkTouch(){
		if(Col.hitcheck(sc, this) && isVisible() && hasParent()){
			touch();
			sc.lastbt = this;
			return true;
		}
		else{
			return false;
		}
	}
	
	// 親の座標でカウントする際に利用
	public boolean checkTouch(IEntity parent){
		if(Col.hitcheck_parent(sc, this, parent) && isVisible() && parent.isVisible()){
			touch();
			sc.lastbt = this;
			return true;
		}
		else{
			return false;
		}
	}
	
	// 押下時に記録したボタンと同じ場合のみ離したと判定する
	public boolean checkRelease(){
		if(Col.hitcheck(sc, this) && sc.lastbt == this){
			return true;
		}
		else{
			return false;
		}
	}
	
	public boolean checkRelease(IEntity parent){
		if(Col.hitcheck_parent(sc, this, parent) && sc.lastbt == this){
			return true;
		}
		else{
			return false;
		}
	}
	
}
