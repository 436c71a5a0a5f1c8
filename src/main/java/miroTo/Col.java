/*
 * Hit tests for rectangular shapes, mostly against the scene's stored touch point sc.pos, with
 * variants that add the camera offset, a parent offset, a widening margin or a shrinking margin,
 * plus a test for overlap between two sprites. The comparisons are strict, so a point exactly on
 * an edge counts as outside.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;

public class Col {
	
	/**
	 * バウンダリ込み当たり判定
	 * @param sc
	 * @param s
	 * @return
	 */
	static public boolean hitcheck(BaseScene sc,RectangularShape s)
	{
		POS p=sc.pos;
		// Shifts the shape by how far the camera centre is from the screen centre. Example: centre
		// x 700 on an 800-wide screen adds 300.
		float[] tf={
				s.getX()+sc.mycam.getCenterX()-sc.getma().CAMERA_WIDTH/2,
				s.getY()+sc.mycam.getCenterY()-sc.getma().CAMERA_HEIGHT/2
		};
		if(p.x>tf[0] && p.x<tf[0]+s.getWidth() && p.y>tf[1] && p.y<tf[1]+s.getHeight())return true;
		else return false;
	}
	
	/**
	 * 当たり判定／バウンダリなし
	 * @param sc
	 * @param s
	 * @return
	 */
	static public boolean hitcheck_nocam(BaseScene sc,RectangularShape s)
	{
		POS p=sc.pos;
		float[] tf={
				s.getX(),
				s.getY()
		};
		if(p.x>tf[0] && p.x<tf[0]+s.getWidth() && p.y>tf[1] && p.y<tf[1]+s.getHeight())return true;
		else return false;
	}
	
	/**
	 * バウンダリ込み（親が存在するEntity用）
	 * @param sc
	 * @param s
	 * @param ie
	 * @return
	 */
	static public boolean hitcheck_parent(BaseScene sc,RectangularShape s,IEntity ie)
	{
		POS p=sc.pos;
		float[] tf={
				s.getX()+sc.mycam.getCenterX()-sc.getma().CAMERA_WIDTH/2,
				s.getY()+sc.mycam.getCenterY()-sc.getma().CAMERA_HEIGHT/2
		};
		// Adds the parent's position for shapes whose coordinates are relative to ie.
		tf[0]+=ie.getX();
		tf[1]+=ie.getY();
		if(p.x>tf[0] && p.x<tf[0]+s.getWidth() && p.y>tf[1] && p.y<tf[1]+s.getHeight())return true;
		else return false;
	}
	
	
	/**
	 * 当たり判定
	 * x,y,width,height　スクリーン座標
	 * @param pos
	 * @param s
	 * @return
	 */
	static public boolean hitcheck_pos(POS pos,RectangularShape s)
	{
		POS p=pos;
		if(p.x>s.getX() && p.x<s.getX()+s.getWidth() && p.y>s.getY() && p.y<s.getY()+s.getHeight())return true;
		else return false;
	}
	
	
	/**
	 * 当たり判定
	 * x,y,width,height　スクリーン座標
	 * @param pos
	 * @param s
	 * @param h 判定の広がり
	 * @return
	 */
	static public boolean hitcheck_pos(POS pos,RectangularShape s,int h)
	{
		POS p=pos;
		// h widens the box on every side. Example: x 100, width 50, h 10 accepts p.x strictly
		// between 90 and 160.
		if(p.x+h>s.getX() && p.x-h<s.getX()+s.getWidth() && p.y+h>s.getY() && p.y-h<s.getY()+s.getHeight())return true;
		else return false;
	}
	
	/**
	 * 当たり判定
	 * x,y,width,height　スクリーン座標
	 * corx 補正
	 * cory 補正
	 * @param pos
	 * @param s
	 * @return
	 */
	static public boolean hitcheck_pos_corx(POS pos,RectangularShape s,int corx,int cory)
	{
		POS p=pos;
		// The margins shrink both sides. Example: x 100, width 50, corx 5 accepts p.x strictly
		// between 105 and 145.
		if(p.x>s.getX()+corx && p.x<s.getX()+s.getWidth()-corx && p.y>s.getY()+cory && p.y<s.getY()+s.getHeight()-cory)return true;
		else return false;
	}
	
	static boolean SpriteUnder_hitcheck(Sprite sp,float sratio,Sprite target,float tratio)
	{
	
		return false;
	}
	
	/**
	 * Both boxes are scaled by their ratio around their centres, and sp's centre is moved 40 down.
	 * Example: sp at y 0, height 100, ratio 1 spans y 40 to 140. Values are truncated to int.
	 */
	public static boolean SpriteCenter_hitcheck(Sprite sp,float sratio,Sprite target,float tratio)
	{
			int Arx=(int) (sp.getX()+sp.getWidth()/2);
			int Ax0=(int) (Arx-sp.getWidth()/2*sratio);
			int Ax1=(int) (Arx+sp.getWidth()/2*sratio);
			int Ary=(int) (sp.getY()+sp.getHeight()/2+40);
			int Ay0=(int) (Ary-sp.getHeight()/2*sratio);
			int Ay1=(int) (Ary+sp.getHeight()/2*sratio);
			
			int Brx=(int) (target.getX()+target.getWidth()/2);
			int Bx0=(int) (Brx-target.getWidth()/2*tratio);
			int Bx1=(int) (Brx+target.getWidth()/2*tratio);
			int Bry=(int) (target.getY()+target.getHeight()/2);
			int By0=(int) (Bry-target.getHeight()/2*tratio);
			int By1=(int) (Bry+target.getHeight()/2*tratio);
			
			if(Ax1>Bx0 &&Ax0<Bx1 &&Ay1>By0 &&Ay0<By1)return true;
		
		return false;
	}
	
}
