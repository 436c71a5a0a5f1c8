/*
 * Single-texture button for a BaseScene that works like the tiled variant. A successful checkTouch
 * plays the press animation and stores this button in the scene's shared lastbt field.
 * checkRelease reports true only while the touch still hits this button and lastbt still points to
 * it.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

// BaseSceneに配置するボタンはこのクラスのインスタンスを使用して下さい。
// 最低限のアニメーションが実装されています。
public class BTsprite extends Sprite{

	private BaseScene sc;
	
	public BTsprite(float pX, float pY, ITextureRegion pTextureRegion,BaseScene psc) {
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());
		// 自身が所属するシーンを取得
		sc = psc;
	}
	
	public void touch(){
		this.clearEntityModifiers();
		registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
	}
	
	public void scReset(){
		// Stops any press animation still running before reset(), so the button does not keep
		// scaling after the scene is reset.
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
		// The parent form also requires the parent to be visible, since a hidden container hides
		// the button.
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
