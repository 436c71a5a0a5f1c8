/*
 * Holds mutable values for one item; num starts at -1, the other fields at zero.
 */
package isy.myroom.store.mld;

//ゲーム中使うあれやらこれやらクラス
public class ItemData {
	//価格
	public int price;
	//数
	public int num;
	public int onsell;
	public float myper;
	
	public ItemData(){
		price = 0;
		num = -1;
		onsell=0;
		myper = 0;
	}
}
