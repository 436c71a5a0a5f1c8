/*
 * Button made of a background sprite with a child Text, aligned left, centre or right by pattern,
 * which is fixed at construction. setText re-lays the text out through setTposition, and for
 * centred text that also shrinks it to fit when scaling is on. A press writes the scene's lastbt
 * field, and a release only counts for the button stored there. While the dark colour state is
 * set, every touch and release check returns false.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

/*
 * 背景スプライトの上にテキストを貼り付けたボタン。
 */

public class BTTextSprite extends Sprite{

	private BaseScene sc;
	
	// 0の場合左寄せ。1の場合中央に表示。2の場合右寄せ。
	private int pattern;
	
	// 左を0とする。右の場合更に幅を引く。
	private int offset;
	
	// 文字列支援インスタンス
	public Text text;
	
	private boolean scaling;
	private boolean cantTouch;
	
	public BTTextSprite(float pX, float pY, ITextureRegion pTextureRegion,BaseScene psc, int ppattern, Font font, int poffset, boolean pscaling) {
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());
		
		// 自身が所属するシーンを取得
		sc = psc;
		
		pattern = ppattern;
		offset = poffset;
		
		// 配置を決めている
		if(pattern == 0) text = sc.getTEXT_L(font, 20);
		else if(pattern == 1) text = sc.getTEXT_C(font, 20);
		else if(pattern == 2) text = sc.getTEXT_R(font, 20);
		
		attachChild(text);
		
		scaling = pscaling;
		cantTouch = false;
		
	}
	
	// 文字数を指定する版
	public BTTextSprite(float pX, float pY, ITextureRegion pTextureRegion,BaseScene psc, int ppattern, Font font, int poffset, boolean pscaling, int textLength) {
		super(pX, pY, pTextureRegion, psc.getma().getVertexBufferObjectManager());
		
		// 自身が所属するシーンを取得
		sc = psc;
		
		pattern = ppattern;
		offset = poffset;
		
		// 配置を決めている
		if(pattern == 0) text = sc.getTEXT_L(font, textLength);
		else if(pattern == 1) text = sc.getTEXT_C(font, textLength);
		else if(pattern == 2) text = sc.getTEXT_R(font, textLength);
		
		attachChild(text);
		
		scaling = pscaling;
		
	}
	
	public void setText(String s){
		text.setText(s);
		setTposition();
	}
	
	public String getText(){
		return (String) text.getText();
	}
	
	/**
	 * For right alignment x is width - 10 - offset - text width, e.g. 200 - 10 - 5 - 80 = 105.
	 */
	public void setTposition(){
		if(pattern == 0){
		// Left aligned: x is offset + 10 and y centres the text, e.g. background height 60 and
		// text height 20 give y = 30 - 10 = 20.
		text.setPosition(offset + 10, getHeight()/2-text.getHeight()/2);
		}
		else if(pattern == 1){
			text.setPosition(getWidth()/2-text.getWidth()/2, getHeight()/2-text.getHeight()/2+offset);
			// Scale returns to 1 before setScaling, so a shrink applied for an earlier, longer
			// string does not stick to a shorter one.
			text.setScale(1);
			setScaling();
			}
		else if(pattern == 2) text.setPosition(getWidth()-10-offset-text.getWidth(), getHeight()/2-text.getHeight()/2);
	}
	
	public void setScaling(){
		if(scaling){
			int hami = 24; // これは背景とテキストのサイズの差を出す為に使う一時変数
			// Only shrinks, never enlarges, and keeps a 24-pixel margin: background width 200 and
			// text width 250 give scaleX = 176 / 250 = 0.704.
			if(text.getWidth() > getWidth() - hami) text.setScaleX((getWidth() - hami) / text.getWidth());
			if(text.getHeight() > getHeight() - hami) text.setScaleY((getHeight() - hami) / text.getHeight());
		}
	}
	
	// テキストの横幅を強制的に縮小したい場合に利用可能。
	public void forceScalingX(int hw){
		// 左寄せの場合のみ対応
		if(pattern == 0){
			// A scale centre x of 0 keeps the left edge fixed while shrinking, and x is set again
			// afterwards so the text stays at the left padding.
			text.setScaleCenterX(0);
			if(text.getWidth() > getWidth() - hw) text.setScaleX((getWidth() - hw) / text.getWidth());
			text.setX(offset + 10);
			}
	}

	public void forceScalingY(int hw){
		// 中央寄せの場合のみ対応
		if(pattern == 1){
			// Unlike setScaling, this applies one uniform scale computed from the height alone,
			// using the caller's margin.
			if(text.getHeight() > getHeight() - hw) text.setScale((getHeight() - hw) / text.getHeight());
		}
	}	
	
	public void forcereset(){
		text.setScale(1);
		if(pattern == 0)
				text.setX(offset + 10);
	}	
	
	public void touch(){
		this.clearEntityModifiers();
		registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
	}
	
	public void scReset(){
		this.clearEntityModifiers();
		reset();
		// Applies the fit-to-background shrink to the text again after the sprite is reset.
		setScaling();
	}	
	
	// タッチ位置がボタン上にあり、表示中かつ親に配置済みで押下可能なら押下として記録する
	public boolean checkTouch(){
		if(Col.hitcheck(sc, this) && isVisible() && hasParent() && !cantTouch){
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
		// Hit testing here goes through the parent's coordinates, and hasParent is not checked.
		if(Col.hitcheck_parent(sc, this, parent) && isVisible() && !cantTouch){
			touch();
			sc.lastbt = this;
			return true;
		}
		else{
			return false;
		}
	}
	
	// 背景とテキストの色をまとめて変更する
	public void setBindColor(float r, float g, float b){
		super.setColor(r, g, b);
		text.setColor(r, g, b);
	}
	
	public void setBindColor_Reset(){
		super.setColor(1, 1, 1);
		text.setColor(1, 1, 1);
		cantTouch = false;
	}

	public void setBindColor_Dark(){
		super.setColor(0.3f, 0.3f, 0.3f);
		text.setColor(0.3f, 0.3f, 0.3f);
		// cantTouch blocks both the press and the release checks until setBindColor_Reset clears
		// it; setBindColor leaves it unchanged.
		cantTouch = true;
	}
	
	// 押下時に記録したボタンと同じ場合のみ離したと判定する
	public boolean checkRelease(){
		if(Col.hitcheck(sc, this) && sc.lastbt == this && !cantTouch){
			return true;
		}
		else{
			return false;
		}
	}
	
	public boolean checkRelease(IEntity parent){
		if(Col.hitcheck_parent(sc, this, parent) && sc.lastbt == this && !cantTouch){
			return true;
		}
		else{
			return false;
		}
	}
}
