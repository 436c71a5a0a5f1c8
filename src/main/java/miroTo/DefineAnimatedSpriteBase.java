/*
 * Pairs a TextureCode with an Intint, defaulting to empty strings and (1,1); the three-argument
 * constructor copies ii's x and y into a new Intint rather than keeping ii itself.
 */
package miroTo;

public class DefineAnimatedSpriteBase {
	public TextureCode mytc=null;
	public Intint num;
	
	public DefineAnimatedSpriteBase() {
		mytc = new TextureCode();
		num = new Intint(1,1);
	}
	
	public DefineAnimatedSpriteBase(String pname, String pcode, Intint ii) {
		mytc = new TextureCode(pname,pcode);
		num = new Intint(ii.x,ii.y);
		
	}
}
