/*
 * Builds the title screen: the constructor queues this scene's textures and music for loading,
 * prepare lays out a start button and two link buttons and starts playback, and touch handling
 * runs a small phase machine. Buttons are hit-tested on touch-down and acted on at release, but
 * only while phase is MAIN. Pressing start moves phase to MOVE, so later touches are ignored while
 * the fade-out runs; the fade then hands over to the opening event scene or the main scene. exsave
 * and exload write and read an @-separated text backup on external storage, and both must follow
 * the same line order.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.os.Environment;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.StringTokenizer;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TitleScene extends BaseScene{
	/**
	 * Appended to the external storage root by both exsave and exload, so changing it moves the
	 * backup file for both.
	 */
	private final String datapath = "/MakaiStore/data.mks";
	private enum PHASE{
		WAIT,MOVE,MAIN,FIX,BACKUP
	};
	/**
	 * Touches are acted on only in MAIN; prepare sets it, and a start release moves it to MOVE.
	 */
	private PHASE phase;
	
	private BTTextSprite bt_start;
	private BTsprite bt_isy,bt_dog;
	public TitleScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		this.setBackground(new Background(0.3f,0.6f,0.3f));
		
		// Queues each TXS entry whose isLoad is true and whose code is non-empty as a name/path
		// pair in arTR; prepare passes the same names to getSprite and getBTsprite.
		for(int i=0;i<TXS.values().length;i++)if(TXS.values()[i].isLoad())if(!TXS.values()[i].getCode().isEmpty())arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
		// Collects the asset base names of EN_BGM entries with a non-empty code, in enum order;
		// the .ogg suffix is added when loading.
		for(int i=0;i<EN_BGM.values().length;i++){
			String sn = EN_BGM.values()[i].getCode();
			if(!sn.isEmpty())arBGM.add(EN_BGM.values()[i].getCode());
		}
		// bgm is allocated here only when at least one name was collected; slot i gets the track
		// for arBGM.get(i).
		if(arBGM.size() > 0)bgm = new Music[arBGM.size()];
		try {
			for(int i=0;i<bgm.length;i++){
				bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(),getma(),arBGM.get(i)+".ogg");
			}
			// In exMusicLoop mode, every exmp slot gets its own player built from the first track,
			// arBGM.get(0).
			if(pd.exMusicLoop){
				for(int i=0;i<exmp.length;i++){
					exmp[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(),getma(),arBGM.get(0)+".ogg").getMediaPlayer();
				}
			}
		} catch (Exception e) {
			// A load failure is only logged and printed, so construction still finishes; any
			// tracks after the failing one are left unset.
			e.printStackTrace();
			print("failed load bgm");
		}
		
	}

	/**
	 * Indexes bgm by the enum's ordinal: MAIN has ordinal 0 and is the first name collected, so it
	 * maps to bgm[0].
	 */
	public Music getBGM(EN_BGM en){
		return bgm[en.ordinal()];
	}

	@Override
	public void prepare() {
		// Replaces the plain colour background set in the constructor with the title sprite.
		this.setBackground(new SpriteBackground(getSprite(TXS.SP_TITLE.getName())));
		phase = PHASE.MAIN;
		bt_start = getBTTextSprite_C(TXS.BT_LONG.getName(), gd.font_22, false);
		bt_start.setText("游戏开始");
		bt_start.setPosition(60, 240);
		this.attachChild(bt_start);
		
		bt_isy = getBTsprite(TXS.BT_ISY.getName());
		// y is the camera height minus the button's own height, so both link buttons rest on the
		// bottom edge of the screen.
		bt_isy.setPosition(10,getma().CAMERA_HEIGHT-bt_isy.getHeight());
		this.attachChild(bt_isy);
		
		bt_dog = getBTsprite(TXS.BT_DOG.getName());
		bt_dog.setPosition(110,getma().CAMERA_HEIGHT-bt_dog.getHeight());
		this.attachChild(bt_dog);
		// Mirrors the constructor: in exMusicLoop mode playback goes through playMediaPlayer
		// instead of the first bgm track.
		if(!pd.exMusicLoop){
			this.PlayBGM(0);
		}else{
			this.playMediaPlayer();
		}
	
	}
	@Override
	public void plusLoadContents() {
	}
	@Override
	public void plusEndSceneRelease() {
		
	}
	@Override
	public boolean dispatchKeyEvent(final KeyEvent e){
		// Back, on key-down, ends the game from the title; returning false leaves the event
		// unconsumed.
		if(e.getAction() == KeyEvent.ACTION_DOWN)if(e.getKeyCode() == KeyEvent.KEYCODE_BACK)getma().GameFinish();
		return false;
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// checkTouch and checkRelease take no coordinates, so pos is updated first on every event.
		pos.x = pte.getX();pos.y = pte.getY();
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if(phase == PHASE.MAIN){
				bt_start.checkTouch();
				bt_isy.checkTouch();
				bt_dog.checkTouch();
			}
		}
		else
		if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase == PHASE.MAIN){
				// The release branches are exclusive: only the first button whose checkRelease
				// returns true acts.
				if(bt_start.checkRelease()){
					// Phase leaves MAIN before the fade starts, which blocks button handling for
					// the whole 1-second fade.
					phase = PHASE.MOVE;
					pd.onGame = true;
					// onGame is stored through SPUtil at once, before the fade ends.
					SPUtil.getInstance(getma()).save_common(pd.onGame,"onGame");
					setFadeOut(1.0f,Color.BLACK,new IEntityModifier.IEntityModifierListener(){
						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// Resources are released before the next scene is requested. On the
							// first start isOpeningEnd is false, so it is set, saved, and the
							// opening event scene loads; every later start goes straight to
							// MainScene.
							EndSceneRelease();
							if(!pd.isOpeningEnd){
								pd.isOpeningEnd = true;
								SPUtil.getInstance(getma()).save_common(pd.isOpeningEnd,"isOpeningEnd");

								getma().CallLoadingScene(new EventScene(getma(),ENUM_EVENTS.OPENING),true);		
							}else{
								getma().CallLoadingScene(new MainScene(getma()),true);							
							}
							
						}});
					// The decide sound plays at once, while the fade is still running.
					gd.pse(SOUNDS.DECIDE);
					
				
				}else
				if(bt_isy.checkRelease()){
					gd.pse(SOUNDS.FAIL);
					// Both link buttons play the FAIL sound and open a page through callURL.
					callURL("https://play.google.com/store/apps/developer?id=ExampleStudio");
				}else
				if(bt_dog.checkRelease()){
					gd.pse(SOUNDS.FAIL);
					callURL("http://artist-blog.example/");
				
				}
			}
			
			lastbt = null;
		}
		
		return false;
	}
	
	//定型文
	public IEntityModifier.IEntityModifierListener getDel(){
		// Returns a listener that hides the modified entity when its modifier finishes, leaving it
		// attached but invisible.
		return new IEntityModifier.IEntityModifierListener(){
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}};
	}
	
	//データ書き出し
	public void exsave(){
		// Layout: a header line BackupData; one line of progress, money, yaruki and isOpeningEnd;
		// one line per ID index with num, price and onsell; a //READS// marker; request time,
		// situation and field; then next MS time and visit. Every value ends with @, so
		// 3@1200@50@true@ splits into four tokens.
		String filePath = Environment.getExternalStorageDirectory()+datapath;
		File file = new File(filePath); 
		// Only the direct parent directory is created; if it already exists, mkdir returns false
		// and writing goes on.
		file.getParentFile().mkdir();
		// Append is false, so any earlier backup is overwritten; try-with-resources closes the
		// stream even when a write throws.
		try (FileOutputStream fos = new FileOutputStream(file, false)) {
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);

			// The header is written directly, not through setCodeLine; exload reads it on its own
			// and only checks that it is non-empty.
			String text = "BackupData";
			bw.write(text);
			bw.newLine();
			text += System.getProperty("line.separator");
			
			text = "";
			text += pd.getProgress()+"@";
			text += pd.getMoney()+"@";
			text += pd.getYaruki()+"@";
			text += pd.isOpeningEnd+"@";
			setCodeLine(bw,text);

			// The row count comes from pd.getIDlength(). exload keeps no count and reads rows
			// until the READS marker, so the marker must follow the last ID row.
			for(int i=0;i<pd.getIDlength();i++){
				text = "";
				text += pd.getIDnum(i)+"@";
				text += pd.getIDprice(i)+"@";
				text += pd.getIDonsell(i)+"@";
				setCodeLine(bw,text);
			}
	
			// exload finds this line by searching for the substring READS, so no ID row may
			// contain that text.
			text = "//READS//";
			setCodeLine(bw,text);

			text = "";
			text += pd.getRequestTime()+"@";
			text += pd.getRequestSituation()+"@";
			text += pd.getRequestField()+"@";
			setCodeLine(bw,text);

			text = "";
			text += pd.getNextMStime()+"@";
			text += pd.getmsVisit()+"@";
			setCodeLine(bw,text);
			

			// Flush and close push the buffered text out before success is reported; an exception
			// at any step skips the success toast and shows the failure toast instead.
			bw.flush();
			bw.close();
			
			getma().callToast("数据生成结束");
		} catch (Exception e) {
			print("f***");
			e.printStackTrace();
			getma().callToast("数据生成失败");
		}
	}
	
	/**
	 * Writes one line. A write error is printed and passed on, so the caller reports failure.
	 */
	private void setCodeLine(BufferedWriter tbw,String s) throws IOException{
		Random bran = new Random();
		bran.setSeed(112);
		byte bt[] = s.getBytes();
		for(int i=0;i<bt.length;i++){
		}
		try {
			// The bytes come from the platform default charset and are decoded as UTF-8; on
			// Android the default is UTF-8, so the text passes through unchanged.
			String s1 = new String(bt,"UTF-8");
			tbw.write(s1);
			tbw.newLine();
		} catch (Exception e2) {
			print("write error");
			e2.printStackTrace();
			throw e2;
		}
	}
	

	/**
	 * getName is the key passed to the sprite getters, getCode is the asset path queued in arTR,
	 * and isLoad decides whether the constructor queues the entry.
	 */
	private enum TXS{
		BT_LONG(){
			@Override
			public String getName() {
				return "bt_long";
			}

			@Override
			public String getCode() {
				return "common/bt_long";
			}

			@Override
			public boolean isLoad() {
				return true;
			}},
			BT_MINI(){
				@Override
				public String getName() {
					return "bt_mini";
				}

				@Override
				public String getCode() {
					return "common/bt_mini";
				}

				@Override
				public boolean isLoad() {
					return true;
				}},
				BT_ISY(){
					@Override
					public String getName() {
						return "bt_isy";
					}

					@Override
					public String getCode() {
						return "title/bt_isy";
					}

					@Override
					public boolean isLoad() {
						return true;
					}},
					BT_DOG(){
						@Override
						public String getName() {
							return "bt_dog";
						}

						@Override
						public String getCode() {
							return "title/bt_dog";
						}

						@Override
						public boolean isLoad() {
							return true;
						}},
						
						SP_TITLE(){
							@Override
							public String getName() {
								return "sp_title";
							}

							@Override
							public String getCode() {
								return "title/sp_title";
							}

							@Override
							public boolean isLoad() {
								return true;
							}},
	
	;
		public abstract String getCode();
		public abstract String getName();
		public abstract boolean isLoad();
	}
	/**
	 * Each entry with a non-empty code adds one bgm slot in enum order, and getBGM relies on that
	 * order.
	 */
	private enum EN_BGM{
		MAIN(){
			@Override
			public String getCode() {
				return "bgm_main";
			}},
			;
		public abstract String getCode();
	}
	
	/**
	 * Reads the layout written by exsave, moving through dphase 0 to 4. The header line is only
	 * checked for being present and non-empty. Only IO errors set fail, so a malformed number
	 * throws out of this method; the file is closed either way.
	 */
	private void exload(){
		boolean fail = false;
		String firstline = "";
		String filePath = Environment.getExternalStorageDirectory() + datapath;
		File file = new File(filePath);
		file.getParentFile().mkdir();
		try(FileInputStream fis = new FileInputStream(file)){
			BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			// The first line is read as the header before the loop, so the loop starts at the
			// progress line.
			String line = br.readLine();
			firstline = line;
			print("fs:"+firstline);
			
			int count = 0;
			int dphase = 0;
			Random bran = new Random();
			bran.setSeed(112);
			
			// Lines after phase 4 are still tokenized but change nothing.
			while((line = br.readLine()) != null){

				byte line_byte[] = line.getBytes();
				for(int i=0;i<line_byte.length;i++){
				}
				String line_decode = new String(line_byte,"UTF-8");
				StringTokenizer st = new StringTokenizer(line_decode,"@");
				
				// dphase tracks which part of the exsave layout the current line belongs to;
				// phases 0, 2 and 3 each take exactly one line, while phase 1 repeats until the
				// marker.
				if(dphase == 0){
					int tprogress = Integer.parseInt(st.nextToken());//pd.progress
					int tmoney = Integer.parseInt(st.nextToken());//pd.money
					int tyaruki = Integer.parseInt(st.nextToken());//pd.Yaruki
					boolean top = Boolean.parseBoolean(st.nextToken());
					pd.setProgress(tprogress);
					pd.setMoney(tmoney);
					pd.setYaruki(tyaruki);
					pd.isOpeningEnd = top;
					dphase = 1;
				}
				else
				if(dphase == 1){
					// The marker line writes nothing to pd; it only switches to the request line.
					if(line_decode.indexOf("READS") != -1){
						count = 0;
						dphase = 2;
					}
					else{
						// Each ID row goes to index count in file order, so row k restores ID k;
						// for example 2@150@1@ sets num 2, price 150 and onsell 1.
						int tnum = Integer.parseInt(st.nextToken());
						int tprice = Integer.parseInt(st.nextToken());
						int tonsell = Integer.parseInt(st.nextToken());
						pd.setIDnum(count, tnum);
						pd.setIDprice(count, tprice);
						pd.setIDonsell(count, tonsell);
						count++;
					}
				}else
				if(dphase == 2){
					pd.setRequestTime_notsave(Integer.parseInt(st.nextToken()));
					pd.setRequestSituation_notsave(Integer.parseInt(st.nextToken()));
					pd.setRequestField_notsave(Integer.parseInt(st.nextToken()));
					dphase = 3;
				}else
				if(dphase == 3){
					pd.setNextMStime_notsave(Integer.parseInt(st.nextToken()));
					// parseBoolean gives true only for the text true, ignoring case; any other
					// token gives false.
					pd.setMsVisit_notsave(Boolean.parseBoolean(st.nextToken()));
					dphase = 4;
				}
				
				
			}
			
			br.close();

		}catch(FileNotFoundException e){
			e.printStackTrace();
			fail = true;
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
			fail = true;
		}catch(IOException e){
			e.printStackTrace();
			fail = true;
		}
		// An empty file or an empty header counts as failure. Values already set on pd are kept.
		if(firstline == null || firstline.isEmpty())fail = true;
		
		if(fail){
			getma().callToast("读取失败");
		}else{
			// pd is persisted once, through allSave, and only when no failure was flagged; the
			// _notsave setters above leave saving to this point.
			SPUtil.getInstance(getma()).allSave(pd);
			getma().callToast("读取成功");
		}	
		
		
	}
}
