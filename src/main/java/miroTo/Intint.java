/*
 * Mutable pair of public ints, x and y, both zero by default.
 */
package miroTo;

public class Intint {
	public int x;
	public int y;
	
	public Intint() {
		x=0;
		y=0;
	}
	public Intint(int px,int py) {
		x=px;
		y=py;
	}	
}
