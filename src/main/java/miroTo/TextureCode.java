/*
 * Mutable name and code string pair, both empty by default.
 */
package miroTo;

public class TextureCode {
	public String name;
	public String code;
	
	public TextureCode() {
		name="";
		code="";
	}
	
	public TextureCode(String pname, String pcode) {
		name=pname;
		code=pcode;
	}
}
