/*
 * Fixed three-slot string array in which each slot is an empty string by default.
 */
package miroTo;

public class StringThree {
	public String[] s;
	
	public StringThree() {
		s=new String[3];
		s[0]="";
		s[1]="";
		s[2]="";
	}
	public StringThree(String ps0,String ps1,String ps2) {
		s=new String[3];
		s[0]=ps0;
		s[1]=ps1;
		s[2]=ps2;
	}	
}
