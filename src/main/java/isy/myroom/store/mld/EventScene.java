/*
 * Plays one story event as a series of talk rows read from a CSV asset, showing character sprites
 * and a text window for the current row. The constructor queues textures and background music, and
 * prepare builds the sprites and menu, reads the script into artl and draws the first row.
 * onSceneTouchEvent moves evn on by one row per tap, but only after onManagedUpdate has counted
 * enough frames since the last one. The skip button opens a menu whose buttons go to MainScene,
 * reload this same event, or close the menu, and phase decides which touches act.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class EventScene extends BaseScene {



	/**
	 * MAIN takes taps on the talk and MENU takes only the menu buttons. MOVE is set while fading
	 * out and matches neither touch branch, so input is ignored then.
	 */
	private  enum PHASE {
		WAIT,MOVE,MAIN,MENU;
	}
	/**
	 * Each code is an asset name without extension, since the constructor appends .ogg; getBGM
	 * indexes bgm by ordinal, which lines up with arBGM only while no code is empty.
	 */
	private  enum EN_BGM {
		MAIN {
			@Override
			public String getCode() {
				return "bgm_event";
			}
		},
		;
		public abstract String getCode();
	}

	/**
	 * getName is the key later passed to getSprite and getCode is the texture path; the
	 * constructor registers every constant whose isLoad is true and whose code is non-empty.
	 */
	private enum TXS {
		BT_MID {
			public String getName() {return "bt_mid";}

			@Override
			public String getCode() {return "common/bt_mid";}

			@Override
			public boolean isLoad() {return true;}
		},
		SP_TANAKO{
			public String getName() {return "sp_tanako";}

			@Override
			public String getCode() {return "chara/sp_tanako";}

			@Override
			public boolean isLoad() {return true;}
		},
		SP_DEBIO{
			public String getName() {return "sp_debio";}

			@Override
			public String getCode() {return "chara/sp_debio";}

			@Override
			public boolean isLoad() {return true;}
		},
		SP_GYOSYO{
			public String getName() {return "sp_gyosyo";}

			@Override
			public String getCode() {return "chara/sp_gyosyo";}

			@Override
			public boolean isLoad() {return true;}
		},
		SP_HAITATSU{
			public String getName() {return "sp_haitatsu";}

			@Override
			public String getCode() {return "chara/sp_haitatsu";}

			@Override
			public boolean isLoad() {return true;}
		},

		SP_OYA{
			public String getName() {return "sp_oya";}

			@Override
			public String getCode() {return "chara/sp_oya";}

			@Override
			public boolean isLoad() {return true;}
		},

		WINDOW_TALK{
			public String getName() {return "window_talk";}

			@Override
			public String getCode() {return "talks/window_talk";}

			@Override
			public boolean isLoad() {return true;}
		},
		WINDOW_MENU{
			public String getName() {return "window_menu";}

			@Override
			public String getCode() {return "common/window_menu";}

			@Override
			public boolean isLoad() {return true;}
		},
		CUR_TALK{
			public String getName() {return "cur_talk";}

			@Override
			public String getCode() {return "talks/cur_talk";}

			@Override
			public boolean isLoad() {return true;}
		},
		BACK {
			public String getName() {return "back";}

			@Override
			public String getCode() {return "common/back";}

			@Override
			public boolean isLoad() {return true;}
		},
		;

		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
	}

	/**
	 * Index into artl of the row now shown; prepare resets it to 0.
	 */
	private int evn;
	private boolean okskip;
	private Sprite sp_tanako,sp_oya,sp_haitatsu,sp_gyosyo,sp_debio;

	private BTTextSprite bt_skip;
	private Sprite window_talk,cur_talk;

	private Text text_talk;

	/**
	 * Kept so the CSV path can be built and so ResetScene can rebuild this scene for the same
	 * event.
	 */
	private ENUM_EVENTS myev;
	public Music getBGM(EN_BGM en){return bgm[en.ordinal()];}
	public EventScene(MultiSceneActivity baseActivity,ENUM_EVENTS ee) {
		super(baseActivity);
		myev=ee;
		setBackground(new Background(0.3f,0.3f,0.3f));

		for (int i = 0; i < TXS.values().length; i++) {
			if (TXS.values()[i].isLoad() == false)continue;
			if(TXS.values()[i].getCode().isEmpty())continue;
			arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
		}
		for(int i=0;i<EN_BGM.values().length;i++){
			String sn=EN_BGM.values()[i].getCode();
			if(sn.isEmpty())continue;
			arBGM.add(EN_BGM.values()[i].getCode());
		}

		// One Music per queued track, in arBGM order.
		if(arBGM.size()>0)bgm=new Music[arBGM.size()];
		try{
			for(int i=0;i<bgm.length;i++)bgm[i]=MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(i)+".ogg");
			// With exMusicLoop, every slot of exmp gets a separate MediaPlayer, all loaded from
			// the first queued track; prepare then plays through playMediaPlayer instead of
			// PlayBGM(0).
			if(pd.exMusicLoop){
				for(int i=0;i<exmp.length;i++)exmp[i]=MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(0)+".ogg").getMediaPlayer();
			}
		}catch(Exception e){e.printStackTrace();print("failed load bgm");}

		// A failure to stop ads is printed and ignored so construction still finishes.
		try{getma().ADmob_stop();}catch (Exception e){e.printStackTrace();}
	}

	private PHASE phase;
	/**
	 * Frames counted since the current row appeared, capped at 12; a tap advances only once it
	 * reaches 12.
	 */
	private int intcount;

	@Override
	public void prepare() {
		getma().ADmob_stop();
		setBackground(new SpriteBackground(getSprite(TXS.BACK.getName())));

		phase = PHASE.MAIN;
		intcount = 0;
		okskip = false;
		evn = 0;

		// The script must be loaded before drawUpdate below reads artl.get(evn); an empty script
		// leaves no row 0 to read.
		readCSVTalkData(getma());

		sp_tanako = getSprite(TXS.SP_TANAKO.getName());
		sp_tanako.setPosition(-4,10);
		sp_tanako.setVisible(false);
		attachChild(sp_tanako);

		sp_debio = getSprite(TXS.SP_DEBIO.getName());
		// Right-side sprites are right-aligned: sp_debio to x=770, sp_oya to x=780, the courier
		// and merchant to the camera's right edge.
		sp_debio.setPosition(770-sp_debio.getWidth(), 0);
		sp_debio.setVisible(false);
		attachChild(sp_debio);

		sp_haitatsu= getSprite(TXS.SP_HAITATSU.getName());
		sp_haitatsu.setPosition(getma().CAMERA_WIDTH-sp_haitatsu.getWidth(),0);
		sp_haitatsu.setVisible(false);
		attachChild(sp_haitatsu);

		sp_gyosyo= getSprite(TXS.SP_GYOSYO.getName());
		sp_gyosyo.setPosition(getma().CAMERA_WIDTH-sp_gyosyo.getWidth(), 0);
		sp_gyosyo.setVisible(false);
		attachChild(sp_gyosyo);

		sp_oya= getSprite(TXS.SP_OYA.getName());
		sp_oya.setPosition(780 - sp_oya.getWidth(), 0);
		sp_oya.setVisible(false);
		attachChild(sp_oya);

		/****对话窗口读取****/
		window_talk=getSprite(TXS.WINDOW_TALK.getName());
		window_talk.setPosition(0,getma().CAMERA_HEIGHT-window_talk.getHeight());
		attachChild(window_talk);

		cur_talk=getSprite(TXS.CUR_TALK.getName());
		// Coordinates are relative to window_talk, since cur_talk is attached to it: right edge of
		// the window, center 20 px above its bottom. The loop moves it 10 px along y over one
		// second, then restarts from the start.
		cur_talk.setPosition(window_talk.getWidth()-cur_talk.getWidth(),window_talk.getHeight()-20-cur_talk.getHeight()/2);
		cur_talk.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(1,cur_talk.getY(),cur_talk.getY()+10)));
		window_talk.attachChild(cur_talk);

		text_talk=getTEXT_L(gd.font_24,300);
		// text_talk is attached to the scene, not the window, so the window's position is added to
		// get a 30 px inset.
		text_talk.setPosition(window_talk.getX()+30,window_talk.getY()+30);
		attachChild(text_talk);

		/*BTTextSprite-事件跳过按钮*/
		bt_skip=getBTTextSprite_C(TXS.BT_MID.getName(),gd.font_22,false);
		bt_skip.setText("事件\n跳过");
		bt_skip.setPosition(getma().CAMERA_WIDTH-bt_skip.getWidth(), 0);
		attachChild(bt_skip);
		// Runs before the menu exists; it only touches the sprites and text made above.
		drawUpdate();

		/*菜单窗口*/
		window_menu=getSprite(TXS.WINDOW_MENU.getName());
		// Menu is centered on x=400, hidden until the skip button is released.
		window_menu.setPosition(400-window_menu.getWidth()/2,30);
		window_menu.setVisible(false);
		attachChild(window_menu);
		/*菜单的文本*/
		text_menu=getTEXT_C(gd.font_22, 200);
		text_menu.setText("跳过事件返回主题画面。\n" +
				"画面出现问题时可点击右边的「重新载入」\n" +
				"使事件从头开始播放。\n" +
				"且，已经看过的事件（包括跳过的）\n" +
				"可通过菜单的「观看事件」选项\n" +
				"重复观看。");
		text_menu.setPosition(window_menu.getWidth() / 2 - text_menu.getWidth() / 2, 15);
		window_menu.attachChild(text_menu);



		/*跳过事件*/
		bt_tskip=getBTTextSprite_C(TXS.BT_MID.getName(),gd.font_22,false);
		// Skip and reload sit 130 px left and right of the menu's center; cancel is centered below
		// them.
		bt_tskip.setPosition(window_menu.getWidth()/2-130-bt_tskip.getWidth()/2,180);
		bt_tskip.setText("跳过！");
		window_menu.attachChild(bt_tskip);
		/*重新载入*/
		bt_reload=getBTTextSprite_C(TXS.BT_MID.getName(),gd.font_22,false);
		bt_reload.setPosition(window_menu.getWidth()/2+130-bt_reload.getWidth()/2,180);
		bt_reload.setText("重新载入");
		window_menu.attachChild(bt_reload);
		/*还是算了..*/
		bt_cancel=getBTTextSprite_C(TXS.BT_MID.getName(),gd.font_22,false);
		bt_cancel.setPosition(window_menu.getWidth()/2-bt_cancel.getWidth()/2,260);
		bt_cancel.setText("还是算了");
		window_menu.attachChild(bt_cancel);

		if(!pd.exMusicLoop)PlayBGM(0);
		else playMediaPlayer();
	}

	private BTTextSprite bt_tskip, bt_reload,bt_cancel;
	private Sprite window_menu;
	private Text text_menu;
	/**
	 * Talk rows in file order, header excluded; plusLoadContents creates the list and
	 * readCSVTalkData fills it.
	 */
	private ArrayList<TALKS> artl;
	public class TALKS{
		public String chara_l;
		public String chara_r;
		public boolean talking;
		public String texts;
	}

	@Override
	public void plusLoadContents() {
		artl = new ArrayList<>();
	}


	@Override
	public void plusEndSceneRelease() {
		// A reload builds a new EventScene, which reads the file again, so the rows need not be
		// kept.
		artl.clear();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// The back key ends the game on press; the method returns false in every case.
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK)
			getma().GameFinish();
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Counting only in MAIN means an open menu freezes the talk.
		if (phase == PHASE.MAIN) {
			intcount++;
			if (intcount >= 12) {
				intcount = 12;
			}
		}
		batchDetLoop();
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();

		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if (phase == PHASE.MAIN) {
				// A press on the skip button never advances the talk; its release is handled in
				// the UP branch.
				if (!bt_skip.checkTouch()) {
					// Example: a tap 5 frames after a row appeared is ignored; after 12 frames it
					// resets intcount to 0 and moves evn on by one.
					if (intcount >= 12) {
						intcount = 0;
						okskip = false;
						bt_skip.setText("事件\n跳过");

						evn++;
						// Passing the last row ends the event: with 10 rows, the tap that makes
						// evn 10 fades to MainScene instead of drawing.
						if (evn >= artl.size()) {
							ChangeScene();
							gd.pse(SOUNDS.DECIDE);
						} else {
							drawUpdate();
							gd.pse(SOUNDS.CUR);
						}
					}
				}
			} else if (phase == PHASE.MENU) {
				// The menu buttons are children of window_menu, so it is passed to each check.
				bt_tskip.checkTouch(window_menu);
				bt_reload.checkTouch(window_menu);
				bt_cancel.checkTouch(window_menu);
			}
		} else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
			if (phase == PHASE.MAIN) {
				if (bt_skip.checkRelease()) {
					phase=PHASE.MENU;
					window_menu.setVisible(true);
					getma().ADmob_stop();
					gd.pse(SOUNDS.FAIL);
				}
			} else if (phase == PHASE.MENU) {
				if (bt_tskip.checkRelease(window_menu)) {
					ChangeScene();
					gd.pse(SOUNDS.FAIL);
				} else if (bt_reload.checkRelease(window_menu)) {
					ResetScene();
					gd.pse(SOUNDS.DECIDE);
				} else if (bt_cancel.checkRelease(window_menu)) {
					phase = PHASE.MAIN;
					window_menu.setVisible(false);
					gd.pse(SOUNDS.CANCEL);
				}
			}
			lastbt = null;
		}
		return false;
	}

	/****切换场景****/
	private void ChangeScene() {
		// MOVE is set first so no touch acts during the one-second fade.
		phase=PHASE.MOVE;
		setFadeOut(1, Color.BLACK, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
										   IEntity pItem) {
				// Scene resources are released only after the fade has finished, then MainScene is
				// loaded.
				EndSceneRelease();
				getma().CallLoadingScene(new MainScene(getma()),true);
			}
		});
	}

	/****重置此场景****/
	private void ResetScene(){
		phase=PHASE.MOVE;
		setFadeOut(1, Color.BLACK, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
										   IEntity pItem) {
				EndSceneRelease();
				// A fresh EventScene for the same event replays the script from its first row.
				getma().CallLoadingScene(new EventScene(getma(),myev),true);
			}
		});
	}


	/**
	 * Returns a listener that hides the modified entity when its modifier finishes.
	 */
	public IEntityModifierListener getDel() {
		return new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
										  IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
										   IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}

	private void readCSVTalkData(MultiSceneActivity ma) {
		// ファイル読み込み
		AssetManager as = ma.getResources().getAssets();
		InputStream stream_in;
		try {
			// For ENUM_EVENTS.YACHIN this opens data/event/event_yachin.csv.
			stream_in = as.open("data/event/event_"+myev.getCode()+".csv");
			BufferedReader br = new BufferedReader(new InputStreamReader(
					stream_in, "UTF-8"));
			String line;
			boolean headerok = true;
			while ((line = br.readLine()) != null) {
				// Empty fields are kept, so each value stays in its own column.
				String[] st = line.split(",", -1);
				// The first line is a header and is skipped before any field is read.
				if (headerok) {
					headerok = false;
					continue;
				}
				// A blank line, such as one at the end of the file, holds no row.
				if (line.isEmpty()) continue;
				TALKS tt = new TALKS();
				// Each row needs at least four fields; text after a fourth comma lands in later
				// columns and is not read.
				tt.chara_l = st[0];
				tt.chara_r = st[1];
				// 0 means the left speaker talks; any other value means the right.
				if ("0".equals(st[2]))tt.talking = false;
				else tt.talking = true;
				tt.texts = st[3];
				tt.texts = tt.texts.replaceAll("@n", "\n");

				artl.add(tt);
			}
			br.close();

		} catch (IOException e) {
			Log.d("gd", "read error");
			e.printStackTrace();

		}
	}
	private void drawUpdate() {
		TALKS tls = artl.get(evn);
		// There is one left sprite, so any chara_l other than 无 shows sp_tanako.
		if ("无".equals(tls.chara_l)) {
			sp_tanako.setVisible(false);
		} else {
			sp_tanako.setVisible(true);
		}

		// All right sprites are hidden first so at most one shows; an unknown chara_r name leaves
		// none visible.
		sp_oya.setVisible(false);
		sp_haitatsu.setVisible(false);
		sp_debio.setVisible(false);
		sp_gyosyo.setVisible(false);

		if (!"无".equals(tls.chara_r)) {
			if ("房东".equals(tls.chara_r)) {
				sp_oya.setVisible(true);
			} else if ("配送".equals(tls.chara_r)) {
				sp_haitatsu.setVisible(true);
			} else if ("行商".equals(tls.chara_r)) {
				sp_gyosyo.setVisible(true);
			} else if ("德比奥".equals(tls.chara_r)) {
				sp_debio.setVisible(true);
			}
		}

		// The window is flipped toward whoever speaks. Example: row 无,房东,1,text shows sp_oya,
		// flips the window and prints 房东 above the text in 「」.
		if (!artl.get(evn).talking) {
			window_talk.setFlippedHorizontal(false);

			// With no one named on the speaking side, the text shows bare, as narration.
			if ("无".equals(tls.chara_l)) {
				text_talk.setText(tls.texts);
			} else {
				String s = tls.chara_l;
				s += "\n「" + tls.texts + "」";
				text_talk.setText(s);
			}
		} else {
			window_talk.setFlippedHorizontal(true);
			if ("无".equals(tls.chara_r)) {
				text_talk.setText(tls.texts);
			} else {
				String s = tls.chara_r;
				s += "\n「" + tls.texts + "」";
				text_talk.setText(s);
			}
		}
	}
}
