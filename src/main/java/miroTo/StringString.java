/*
 * Fixed two-slot string array whose slots are both empty strings by default.
 */
package miroTo;

public class StringString {
	public String[] s;
	
	public StringString() {
		s=new String[2];
		s[0]="";
		s[1]="";
	}
	public StringString(String ps0,String ps1) {
		s=new String[2];
		s[0]=ps0;
		s[1]=ps1;
	}	
}
