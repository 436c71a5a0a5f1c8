/*
 * Read-only record for one item row: name, price, dItem, mItem and info, filled by GameData's CSV
 * reader. The no-argument form gives empty strings and a price of 10.
 */
package isy.myroom.store.mld;

public class ItemDataClass {

	private String name;
	private int rPrice;
	private String dItem;
	private String mItem;
	private String info;
	
	public ItemDataClass(){
		name = "";
		rPrice = 10;
		dItem = "";
		mItem = "";
		info="";
	}
	public ItemDataClass(String pname,int pPrice,String pdItem,String pmItem,String pinfo){
		name = pname;
		rPrice = pPrice;
		dItem = pdItem;
		mItem = pmItem;
		info=pinfo;
	}
	
	public String getName() {return name;}
	public int getrPrice(){return rPrice;}
	public String getdItem() {return dItem;}
	public String getmItem() {return mItem;}
	public String getInfo() {return info;}

}
