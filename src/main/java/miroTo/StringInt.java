/*
 * Mutable string and number pair; the default is an empty string with num set to -1.
 */
package miroTo;

public class StringInt {
	public String s;
	public int num;
	
	public StringInt() {
		s="";
		num=-1;
	}
	public StringInt(String ps,int n) {
		s=ps;
		num=n;
	}	
}
