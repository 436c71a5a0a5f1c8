/*
 * Holds game-wide shared state: fonts, sound effects, item and combination tables read from CSV
 * assets, and fixed lookup tables for field prices, times and names, target prices and shop items.
 * The constructor only reads the two CSV files and creates empty lists. Fonts and sounds are
 * created later by LoadData, which must run before pse, setVol or any font field is used. Name
 * lookups scan idc in order, and getKumiawase matches an unordered pair against klist.
 */
package isy.myroom.store.mld;

import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.StringThree;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

//ゲーム全体を通して気楽に参照させるためのクラス
public class GameData {
	/**
	 * Null until LoadData creates them; only font_22 gets the prepared character set.
	 */
	public Font font_18,font_22,font_24;
	
	//SE群の登録に必要
	public ArrayList<Sound> se;

	//各フラグ群
	public boolean LoadedFirst,canSell;
	
	//商品のリスト
	public String[] Shohin = new String[7];

	//登録商品リスト
	public ArrayList<ItemDataClass> idc = new ArrayList<ItemDataClass>();
	//組み合わせ用
	public ArrayList<StringThree> klist;

	//メッセージ登録群
	public ArrayList<MessageClass> mec;
	
	public GameData(MultiSceneActivity pma){
		// idc is created at its declaration, so the item CSV can be read first; klist must exist
		// before readCSVKumiawaseData adds to it.
		readCSVItemData(pma);
		klist = new ArrayList<StringThree>();
		readCSVKumiawaseData(pma);
		
		se=new ArrayList<Sound>();
		
		mec = new ArrayList<MessageClass>();
	}
	
	public void LoadData(MultiSceneActivity pma) {
		Log.d("gd","sound loading");
		
		//登録用フォントの初期化
		ITexture FontTexture18 = new BitmapTextureAtlas(pma.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		// Each font gets its own 1024x1024 bilinear atlas and is loaded at once.
		font_18 = FontFactory.createFromAsset(pma.getFontManager(),FontTexture18, pma.getAssets(),"fonts/keifont.ttf", 18, true,-1);
		font_18.load();
		ITexture FontTexture22 = new BitmapTextureAtlas(pma.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		font_22 = FontFactory.createFromAsset(pma.getFontManager(),FontTexture22, pma.getAssets(),"fonts/mikachanALL.ttc", 22, true,-1);
		font_22.load();
		ITexture FontTexture24 = new BitmapTextureAtlas(pma.getTextureManager(), 1024, 1024,
		TextureOptions.BILINEAR);
		font_24 = FontFactory.createFromAsset(pma.getFontManager(),FontTexture24, pma.getAssets(),"fonts/mikachanALL.ttc", 24, true,-1);
		font_24.load();

		//サウンド
		for (int i = 0; i < SOUNDS.values().length; i++) {
			try {
				// Tries the .ogg asset first and falls back to .wav; when both fail, nothing is
				// added for that entry and only a log line records it.
				Sound so = SoundFactory.createSoundFromAsset(
						pma.getSoundManager(), pma, "se_"
								+ SOUNDS.values()[i].sname() + ".ogg");
				se.add(so);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Sound so = SoundFactory.createSoundFromAsset(
							pma.getSoundManager(), pma, "se_"
									+ SOUNDS.values()[i].sname() + ".wav");
					se.add(so);
				} catch (Exception e2) {
					e2.printStackTrace();
					Log.d("ae", "cant find this file:"
							+ SOUNDS.values()[i].sname());
				}
			}
		}
		
		//音量設定読み込み
		try{
			// Volume errors are logged and swallowed, so the flags below are still set.
			setVol(pma.pd);
		}
		catch(Exception e){
			e.printStackTrace();
			Log.d("ae","sevol error");
		}
		
		// Renders kana, full-width letters, ASCII letters, digits and punctuation into font_22's
		// texture ahead of use.
		standardLetterpacks(font_22);

		LoadedFirst = false;
		canSell = true;
	}
	
		private void standardLetterpacks(Font font){
			font.prepareLetters("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉゃゅょっ".toCharArray());
		
			font.prepareLetters("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッ".toCharArray());
			
			font.prepareLetters("ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ".toCharArray());
			
			font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/×「」[]()（）☆!?！？…～,、。\\￥:;：；".toCharArray());
		}

	public void pse(SOUNDS n) {
		// Picks the sound by ordinal; a null entry falls back to the sound at index 0.
		Sound ts = se.get(n.ordinal());
		if (ts == null) {
			se.get(0).play();
		} else {
			ts.play();
		}
	}
	
	private void readCSVItemData(MultiSceneActivity pma){
			//読み込み準備
			AssetManager assets = pma.getResources().getAssets();
		
			try{
				//読み込み開始
				InputStream stream_in = assets.open("data/itemdata.csv");
				
				// 文字列読み込み
				BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
				// The first line read is a header and is discarded.
				boolean first = true;
				while(true){
					String a = br.readLine();
					//読み込みEOFまで終わり
					if(a==null)break;
					
					//読み込み内容を整理する
					StringTokenizer st = new StringTokenizer(a, ",");
					
					//最初の一行は読み捨てる
					if(first){
						first = false;
						continue;
					}
					//内容反映させてく
					String pname = st.nextToken();
					// Row layout is name, two ignored columns, integer price, dItem, mItem, info;
					// StringTokenizer drops empty fields, so a blank column shifts every later
					// value left.
					st.nextToken();
					st.nextToken();
					int pprice = Integer.parseInt(st.nextToken());
					String pdItem = st.nextToken();
					String pmItem = st.nextToken();
					// A literal @n in the info column becomes a line break, so a@nb yields two
					// lines.
					String pInfo = st.nextToken().replaceAll("@n","\n");
					
					idc.add(new ItemDataClass(pname,pprice,pdItem,pmItem,pInfo));
				}
				br.close();
			
			}
			catch(IOException e){
				Log.d("gd","read error");
				e.printStackTrace();
			}
	}
	
	private void readCSVKumiawaseData(MultiSceneActivity pma){
		AssetManager assets = pma.getResources().getAssets();
	
		try{
			InputStream stream_in = assets.open("data/kumiawase.csv");
			
			// 文字列読み込み
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
			boolean first = true;
			while(true){
				String a = br.readLine();
				if(a==null)break;
				
				StringTokenizer st = new StringTokenizer(a, ",");
				
				// 読み捨てる
				if(first){
					first = false;
					continue;
				}
				// The first three tokens of each row form one entry; getKumiawase treats tokens 0
				// and 1 as the pair and token 2 as the result.
				klist.add(new StringThree(st.nextToken(),st.nextToken(),st.nextToken()));
			}
			
			br.close();
		}
		catch(IOException e){
			Log.d("gd","read error");
			e.printStackTrace();
		}
}
	
public void setVol(PlayerData pd){
		
		Log.d("ae","gd:sesize:"+se.size());
		
		for(int i=0;i<se.size();i++){
			// Gives every loaded sound the same volume, pd.getVolume(pd.vol_se); with no sounds
			// loaded nothing happens.
			se.get(i).setVolume(pd.getVolume(pd.vol_se));
		}
	}
	
	public ItemDataClass getIDC(String nm){
		// Returns the first item whose name equals nm, or null after logging.
		for(int i=0;i<idc.size();i++){
			if(nm.equals(idc.get(i).getName())){
				return idc.get(i);
			}
		}
		Log.d("aegd","!! cant find "+nm+" !!");
		return null;
	}

	public int getIDCNumber(String nm) {
		for(int i=0;i<idc.size();i++){
			// Returns the position of the first name match, or -1 after logging.
			if(nm.equals(idc.get(i).getName())){
				return i;
			}
		}
		Log.d("aegd","!! cant find "+nm+" !!");
		return -1;
	}
	
	//メッセージのかぶり回避をできる場合用
	public void setMEC(String s, Color c) {
		mec.add(new MessageClass(s,c));
	}

	public String getKumiawase(String sa, String sb) {
		String sk = "";
		// Scans the whole list without stopping, so when several rows match, the last one wins;
		// the order of sa and sb does not matter, and an empty string means no match.
		for(int i=0;i<klist.size();i++){
			StringThree strt = klist.get(i);
			if(sa.equals(strt.s[0])&&sb.equals(strt.s[1])){
				sk = strt.s[2];
			}else if(sa.equals(strt.s[1])&&sb.equals(strt.s[0])){
				sk = strt.s[2];
			}
			Log.d("aegd","s0:"+strt.s[0]+" sb:"+strt.s[1]+" sk;"+strt.s[2]);
		}
		Log.d("aegd","sa:"+sa+" sb:"+sb+" sk;"+sk);
		return sk;
	}

	public int getFieldPrice(int pi) {
		// Indexes 0 to 2 give 200, 450 and 700; any other value, negative ones included, gives
		// 1000.
		if(pi==0){return 200;}
		else if(pi==1){return 450;}
		else if(pi==2){return 700;}
		else{return 1000;}
	}
	public int getFieldTime(int pi) {
		// Uses the same index scheme as getFieldPrice: 0 to 2 give 1 to 3, anything else gives 4.
		if(pi==0){return 1;}
		else if(pi==1){return 2;}
		else if(pi==2){return 3;}
		else{return 4;}
	}
	public String getFieldName(int pi) {
		// Any index outside 0 to 2 gets the last name.
		if(pi==0){return "空地";}
		else if(pi==1){return "垃圾场";}
		else if(pi==2){return "工场附近";}
		else{return "街市中";}
	}

	public String getText_nonYaruki(Random ra) {
		// nextInt(4) gives 0 to 3, each picking one line with equal chance.
		int i = ra.nextInt(4);
		if(i==0){return "没有干劲啊～。";}
		else if(i==1){return "总觉得没有干劲了…";}
		else if(i==2){return "累了～。";}
		else{return "稍微休息下…";}
	}

	public int getTargetPrice(int pdate) {
		// Any pdate outside 0 to 3 returns -1.
		if(pdate==0){return 1000;}
		else if(pdate==1){return 3000;}
		else if(pdate==2){return 20000;}
		else if(pdate==3){return 100000;}
		else{return -1;}
	}

	public int getMakaiShopTime(Random ra) {
		// nextInt(5400) yields 0 to 5399, so the result lies between 5400 and 10799 inclusive.
		return 5400+ra.nextInt(5400);
	}
	
	public void ShohinChange(Random ra,int progress){
		//商品リスト生成
		if(progress<3){
			// Below progress 3, slots 5 and 6 repeat slots 0 and 2, so only five distinct items
			// are offered; from progress 3 on, all seven slots differ.
			Shohin[0] = "魔界的土";
			Shohin[1] = "魔界的锁";
			Shohin[2] = "一次性火炎";
			Shohin[3] = "山铜";
			Shohin[4] = "异次元橡皮擦";
			Shohin[5] = Shohin[0];
			Shohin[6] = Shohin[2];
		}
		else{
			Shohin[0] = "魔界的土";
			Shohin[1] = "一次性火炎";
			Shohin[2] = "魔界的锁";
			Shohin[3] = "山铜";
			Shohin[4] = "禁忌之液体";
			Shohin[5] = "永动机关";
			Shohin[6] = "异次元橡皮擦";
		}
		// Shuffles with 50 random pairwise swaps; when da equals db, that step leaves the array
		// unchanged.
		for(int i=0;i<50;i++){
			int da = ra.nextInt(Shohin.length);
			int db = ra.nextInt(Shohin.length);
			String tmp = Shohin[da];Shohin[da] = Shohin[db];Shohin[db] = tmp;
		}
	}
}
