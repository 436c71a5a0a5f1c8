/*
 * Holds the player's mutable game state for the activity passed in: sound settings, money,
 * per-item stock and prices, yaruki, story progress, and the request and shop timers. Many setters
 * write the new value through SPUtil.save_common under a fixed key (per-item keys append the item
 * index), while the _notsave variants and the plain set methods only change memory. Name-based
 * item calls resolve to an index into the ItemData array through gd.getIDCNumber. The array is
 * sized from gd.idc in the constructor, so gd must be ready first. gushYaruki, updateRequest and
 * updateMakaiShop are tick methods that count calls and change state once their thresholds pass.
 */
package isy.myroom.store.mld;

import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import java.util.Random;

import org.andengine.util.color.Color;

public class PlayerData {
	private MultiSceneActivity malink;
	
	public int vol_se,vol_bgm;
	public boolean isOpeningEnd,onGame;//openingの終わっている場合、mainSceneから言った場合開始時裏画面の表示にする
	public boolean lastMain;//前回メインに行った事があるか。mainから始まるスイッチ。
	public boolean exMusicLoop;//12時の鐘の番からループするか、一曲だけか

	public int intAD;
	
	private int money;//プレイヤーの持つお金
	private ItemData[] id;//プレイヤーの持つアイテム

	/**
	 * Number of gushYaruki calls per yaruki refill.
	 */
	public final int MaxYcount = 1800;
	public int Ycount;//これをcountUpする、こいつがMaxYcountまで行くとyaruki回復。
	private int yaruki, MaxYaruki;
	public boolean flag_yarukiDraw, flag_moneyDraw;//描画更新判定用
	public int mscount;//時間経過によるカウント用。プレイヤーと共に用意することに。いつからでも止められるように。
	/**
	 * Target for mscount while waiting for the next visit; it is cleared when a visit starts and
	 * redrawn from gd.getMakaiShopTime when it ends.
	 */
	private int nextMStime;
	private boolean msVisit;//trueの場合、大月商会来訪済み

	//進行
	private int progress;
	
	public long lasttime;//途中終了復帰時用。

	// rqcount 依頼の実行時間待ちのカウント
	public int rqcount;
	private int actRequestTime, rqStatus, rqField;//rqStatus:現在の状況を0(依頼の実行時間待ち)1(お礼の読み上げ：result!)2(行き先の選択：行き先を選ぶ)
	//rqFieldは依頼での行き先を保存

	public PlayerData(MultiSceneActivity m) {
		malink = m;
		
		
		vol_se = 3;
		vol_bgm = 3;
		isOpeningEnd = false;
		intAD = 0;

		onGame = false;
		lastMain = false;
		exMusicLoop = false;
		
		MaxYaruki = 100;
		yaruki = MaxYaruki;
		money = 0;
		// One ItemData per entry in gd.idc, so every item index used here is also an index into
		// gd.idc.
		id = new ItemData[malink.gd.idc.size()];
		for (int i = 0; i < id.length; i++) {
			id[i] = new ItemData();
		}

		Ycount = 0;
		flag_yarukiDraw = false;
		flag_moneyDraw = false;
		progress = 0;
		rqcount = 0;
		actRequestTime = 0;
		rqStatus = 0;
		rqField = 0;
		mscount = 0;//大月商会の時間
		nextMStime = 0;
		msVisit = false;

		lasttime = 0;
	}
	
	public float getVolume(int value)
	{
		// Maps a volume step to a gain: 0→0, 1→0.4, 2→0.8, and any other value, including 3 or
		// out-of-range steps, →1.
		return (value == 0 ? 0f : (value == 1 ? 0.4f : (value == 2 ? 0.8f : 1f)));
	}
	
	//アイテム関連
	public void plusItem(int id_c, int plus) {
		// A negative count is reset to 0 before adding, so a count of −3 plus 2 gives 2, not −1.
		if (id[id_c].num <= 0) {
			id[id_c].num = 0;
		}
		id[id_c].num += plus;
		SPUtil.getInstance(malink).save_common(id[id_c].num, "id_num_" + id_c);
	}

	public void plusItem(String name, int plus) {
		int id_c = malink.gd.getIDCNumber(name);
		if (id[id_c].num <= 0) {
			id[id_c].num = 0;
		}
		id[id_c].num += plus;
		SPUtil.getInstance(malink).save_common(id[id_c].num, "id_num_" + id_c);
	}

	public void minusItem(int id_c, int plus) {
		// Floors at 0, so removing 5 from a count of 3 leaves 0, not −2.
		id[id_c].num -= plus;
		if (id[id_c].num <= 0) {
			id[id_c].num = 0;
		}
		SPUtil.getInstance(malink).save_common(id[id_c].num, "id_num_" + id_c);
	}
	
	public void minusItem(String name, int plus) {
		int id_c = malink.gd.getIDCNumber(name);
		id[id_c].num -= plus;
		if (id[id_c].num <= 0) {
			id[id_c].num = 0;
		}
		SPUtil.getInstance(malink).save_common(id[id_c].num, "id_num_" + id_c);
	}

	public int getIDnum(int id_c) {
		return id[id_c].num;
	}
	public int getIDnum(String name) {
		int id_c = malink.gd.getIDCNumber(name);
		return id[id_c].num;
	}
	
	/**
	 * Changes memory only; unlike plusItem and minusItem, there is no save call.
	 */
	public void setIDnum(int id_c, int plus) {
		id[id_c].num = plus;
	}

	public int getIDonsell(int id_c) {
		return id[id_c].onsell;
	}
	
	public int getIDonsell(String name) {
		int id_c = malink.gd.getIDCNumber(name);
		return id[id_c].onsell;
	}
	
	public void setIDonsell(int id_c, int set) {
		id[id_c].onsell = set;
		SPUtil.getInstance(malink).save_common(id[id_c].onsell, "id_onsell_" + id_c);
	}
	
	public void setIDonsell(String name, int set) {
		int id_c = malink.gd.getIDCNumber(name);
		id[id_c].onsell = set;
		SPUtil.getInstance(malink).save_common(id[id_c].onsell, "id_onsell_" + id_c);
	}
	

	
	public void setIDonsell_notsave(int id_c, int set) {
		id[id_c].onsell = set;
	}

	public void plusIDonsell(int id_c, int plus) {
		id[id_c].onsell += plus;
		SPUtil.getInstance(malink).save_common(id[id_c].onsell, "id_onsell_" + id_c);
	}

	public void minusIDonsell(int id_c, int minus) {
		id[id_c].onsell -= minus;
		SPUtil.getInstance(malink).save_common(id[id_c].onsell, "id_onsell_" + id_c);
	}

	public int getIDprice(int id_c) {
		return id[id_c].price;
	}
	
	public int getIDprice(String name) {
		int id_c = malink.gd.getIDCNumber(name);
		return id[id_c].price;
	}

	public void setIDprice(int id_c, int set) {
		id[id_c].price = set;
		// myper is recomputed before saving, so the ratio matches the new price.
		setIDper(id_c);
		SPUtil.getInstance(malink).save_common(id[id_c].price, "id_price_" + id_c);
	}

	public void setIDprice(String name, int set) {
		int id_c = malink.gd.getIDCNumber(name);
		id[id_c].price = set;
		setIDper(id_c);
		SPUtil.getInstance(malink).save_common(id[id_c].price, "id_price_" + id_c);
	}
	
	

	public void setIDprice_notsave(int id_c, int set) {
		id[id_c].price = set;
		setIDper(id_c);
	}

	public float getIDper(int id_c) {
		return id[id_c].myper;
	}
	
	public float getIDper(String name) {
		int id_c = malink.gd.getIDCNumber(name);
		return id[id_c].myper;
	}

	public void setIDper(int id_c) {
		// Ratio of this player's price to the item's reference getrPrice; for example, a price of
		// 150 over an rPrice of 100 gives 1.5.
		id[id_c].myper = ((float) id[id_c].price / malink.gd.idc.get(id_c).getrPrice());
	}

	public int getIDlength() {
		return id.length;
	}
	public ItemData getID(int id_c) {
		return id[id_c];
	}
	
	public ItemData getID(String name) {
		int id_c = malink.gd.getIDCNumber(name);
		return id[id_c];
	}
	
	//進行

	public int getProgress() {
		return progress;
	}

	public void plusProgress() {
		progress++;
		SPUtil.getInstance(malink).save_common(progress, "progress");
	}
	
	public void setProgress(int set) {
		progress = set;
	}	

	//MONEY
	public int getMoney() {
		return money;
	}

	public void plusMoney(int plusv) {
		money += plusv;
		if (money >= Integer.MAX_VALUE) {
			money = 10000000;// 1000万でとりあえず準備。
		}
		// A negative plusv can lower the balance, so the result is floored at 0, as in minusMoney.
		if (money <= 0) {
			money = 0;
		}
		// Set on every change made through plusMoney or minusMoney so the money display is
		// redrawn.
		flag_moneyDraw = true;
		SPUtil.getInstance(malink).save_common(money, "money");
	}

	public void minusMoney(int minusv) {
		money -= minusv;
		if (money <= 0) {
			money = 0;
		}
		flag_moneyDraw = true;
		SPUtil.getInstance(malink).save_common(money, "money");
	}
	
	public boolean isEnoughMoney(int minusv) {
		boolean isEnough = false;
		// Inclusive: money exactly equal to the cost counts as enough.
		if(money >= minusv){
			isEnough = true;
		}
		return isEnough;
	}
	

	public void setMoney(int set) {
		money = set;
	}	


	//YARUKIに関する

	public void plusYaruki(int plusv) {
		yaruki += plusv;
		// Capped at MaxYaruki, so 95 + 10 gives 100.
		if (yaruki >= MaxYaruki) {
			yaruki = MaxYaruki;
		}
		flag_yarukiDraw = true;
		SPUtil.getInstance(malink).save_common(yaruki, "yaruki");
	}

	public void minusYaruki(int minusv) {
		yaruki -= minusv;
		if (yaruki < 0) {
			yaruki = 0;
		}
		flag_yarukiDraw = true;
		SPUtil.getInstance(malink).save_common(yaruki, "yaruki");
	}
	
	public boolean isEnoughYaruki(int minusv) {
		boolean isEnough = false;
		if(yaruki >= minusv){
			isEnough = true;
		}
		return isEnough;
	}
	
	public void setYaruki(int set) {
		yaruki = set;
	}	
	public int getMaxYaruki() {
		return MaxYaruki;
	}
	public int getYaruki() {
		return yaruki;
	}

	public void gushYaruki() {
		// Every 1800 calls, Ycount wraps to 0 and yaruki gains 2, capped by plusYaruki.
		Ycount++;
		if (Ycount >= MaxYcount) {
			Ycount = 0;
			plusYaruki(2);// いずれは変わる可能性。
		}
	}

	public float getyarukiPer() {
		// Fraction from 0 to 1 of the cap; for example, 40 of 100 gives 0.4.
		return ((float) yaruki / (float) MaxYaruki);
	}
	
	
	public void updateRequest() {
		// Requests only tick from progress 1 on, and only state 0 counts.
		if (progress >= 1) {
			if (rqStatus == 0) {//依頼の進行待ち状態
				rqcount++;
				// Once rqcount passes actRequestTime, the state becomes 1 (report waiting) and a
				// knock plays. The field is set directly, without the save call.
				if (rqcount > actRequestTime) {// 秒*フレーム
					rqcount = 0;
					rqStatus = 1;
					malink.gd.pse(SOUNDS.KNOCK);
				}
			}
		}
	}
	
	public void updateMakaiShop(Random r) {
		// Alternates between two phases. While msVisit is false, mscount counts toward nextMStime,
		// and then a visit starts with a bell. While it is true, mscount counts 3600 ticks, and
		// then the visit ends with a message and a new wait drawn from the given Random.
		if (progress >= 2) {//progress2で大月商会の時間に。
			if(!msVisit){
				mscount++;
				if (mscount > nextMStime) {//nextMStime 時までカウント
					msVisit = true;
					mscount = 0;
					nextMStime = 0;
					malink.gd.pse(SOUNDS.BELL);
				}
			}else{
				mscount++;
				if (mscount > 60 * 60) {//60秒数える
					msVisit = false;//いなくなり時間待ちへ
					mscount = 0;
					nextMStime = malink.gd.getMakaiShopTime(r);
					malink.gd.setMEC("「又要重置时间咯～」",Color.WHITE);
				}
			}
		}
	}
	

	public int getRequestTime() {
		return actRequestTime;
	}

	public void setRequestTime(int set) {
		actRequestTime = set;
		SPUtil.getInstance(malink).save_common(actRequestTime, "actRequestTime");
	}

	public void setRequestTime_notsave(int set) {
		actRequestTime = set;
	}
	

	public int getRequestSituation() {
		return rqStatus;
	}

	public void setRequestSituation(int set) {
		rqStatus = set;
		SPUtil.getInstance(malink).save_common(rqStatus, "rqStatus");
	}
	

	/**
	 * Same as setRequestSituation, minus the save call.
	 */
	public void setRequestSituation_notsave(int set) {
		rqStatus = set;
	}

	public int getRequestField() {
		return rqField;
	}

	public void setRequestField(int set) {
		rqField = set;
		SPUtil.getInstance(malink).save_common(rqField, "rqField");
	}
	

	public void setRequestField_notsave(int set) {
		rqField = set;
	}

	public int getNextMStime() {
		return nextMStime;
	}

	public void setNextMStime(int set) {
		nextMStime = set;
		SPUtil.getInstance(malink).save_common(nextMStime, "nextMStime");
	}
	
	public void setNextMStime_notsave(int set) {
		nextMStime = set;
	}

	public boolean getmsVisit() {
		return msVisit;
	}

	public void setMsVisit(boolean set) {
		msVisit = set;
		SPUtil.getInstance(malink).save_common(msVisit, "msVisit");
	}
	
	public void setMsVisit_notsave(boolean set) {
		msVisit = set;
	}
	
}
