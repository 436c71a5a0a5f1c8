package miroTo;

/**
 * Mutable float point; set() overwrites both coordinates in place.
 */
public class POS {
	public float x;
	public float y;
	
	public POS() {
		x=0;
		y=0;
	}
	public POS(float tx,float ty) {
		x=tx;
		y=ty;
	}
	
	public void set(float tx,float ty) {
		x=tx;
		y=ty;
	}
}
