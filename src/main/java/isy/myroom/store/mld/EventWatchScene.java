/*
 * Builds a scene that shows replayable events as buttons and sends each touch either back to
 * MainScene or into an EventScene for the chosen event. The constructor registers textures,
 * looping-animation definitions and music from the nested enums into the lists arTR, arTTR and
 * arBGM, then creates the Music objects. prepare lays out a back button, a notice and one button
 * per ENUM_EVENTS entry, then starts the music. Touches are checked on press and decided on
 * release, and only while phase is MAIN. A release on a button sets phase to MOVE, fades to black
 * for 0.4 seconds and loads the next scene when the fade finishes.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class EventWatchScene extends BaseScene {

	/**
	 * Only MAIN reacts to touches, so switching to MOVE on a release keeps further taps from
	 * starting a second fade or scene change during the transition.
	 */
	private PHASE phase;
	private BTTextSprite bt_back;
	
	/**
	 * One button per ENUM_EVENTS constant; index i stands for ENUM_EVENTS.values()[i] and is also
	 * compared with the player's progress in prepare.
	 */
	private BTTextSprite[] bt_events = new BTTextSprite[ENUM_EVENTS.values().length];

	private Text text_notice;

	public EventWatchScene(MultiSceneActivity pmsa) {
		super(pmsa);
		// 背景色
		setBackground(new Background(0.3f, 0.6f, 0.3f));
		// 画像うを抽出してリストに登録するぜ
		for (int i = 0; i < TXS.values().length; i++) {
			// Only entries flagged for loading that also have a non-empty asset path are
			// registered; with the current TXS constants all three qualify.
			if (TXS.values()[i].isLoad()
					&& !TXS.values()[i].getCode().isEmpty()) {
				arTR.add(new TextureCode(TXS.values()[i].getName(),
						TXS.values()[i].getCode()));
			}
		}
		// TLTXSのDefineAniSpriteを摘出してリストに登録。
		// テクスチャの連続読み込み用
		for (int i = 0; i < TLTXS.values().length; i++) {
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if (tdas != null) {
				arTTR.add(TLTXS.values()[i].getDas());
			}
		}
		// 音楽リストを抽出してリストに登録
		for (int i = 0; i < EN_BGM.values().length; i++) {
			String sn = EN_BGM.values()[i].getCode();
			if (!sn.isEmpty()) {
				arBGM.add(EN_BGM.values()[i].getCode());
			}
		}
		// 音楽配列を音楽数の分で呼び出す
		if(arBGM.size()>0){bgm = new Music[arBGM.size()];}

		// A failure while creating music, such as a missing asset, is caught so the scene is still
		// built; array slots after the failing track keep their default null.
		try {
			// BGM
			for (int i = 0; i < bgm.length; i++) {
				bgm[i] = MusicFactory.createMusicFromAsset(
						pmsa.getMusicManager(), getma(), arBGM.get(i) + ".ogg");
			}
			// BGMをMediaPlayer経由にするとき
			// ループ再生のためにMediaPlayer版も配列で確保する
			if (pd.exMusicLoop) {
				// Every MediaPlayer slot is loaded from the first track, arBGM.get(0), whatever
				// its index.
				for (int i = 0; i < exmp.length; i++) {
					exmp[i] = MusicFactory.createMusicFromAsset(
							pmsa.getMusicManager(), getma(),
							arBGM.get(0) + ".ogg").getMediaPlayer();
				}
			}
		} catch (Exception e) {
			// 音楽リソースが存在しなかった場合に起きるエラー
			e.printStackTrace();
			print("failed load bgm");
		}
	}

	// BGMがEnumで呼び出されたときに使う
	// 出力は、使う場所側でplayとか処理して
	public Music getBGM(EN_BGM bg) {
		// Indexing by ordinal matches the load order because arBGM is filled by walking
		// EN_BGM.values() in order; MAIN has ordinal 0 and maps to bgm[0].
		return bgm[bg.ordinal()];
	}

	// ロードしたときに呼び出される関数
	@Override
	public void prepare() {
		phase = PHASE.MAIN;
		
		bt_back = getBTTextSprite_C(TXS.BT_MID.getName(),gd.font_22,false);
		bt_back.setPosition(10, 10);
		bt_back.setText("返回");
		attachChild(bt_back);
		
		text_notice = getTEXT_C(gd.font_22, 60);
		text_notice.setText("已观看的事件\n可再看一遍");
		// Centres the notice on x = 400 by subtracting half its measured width, so this must come
		// after setText.
		text_notice.setPosition(400-text_notice.getWidth()/2, 20);
		attachChild(text_notice);
		
		for(int i=0;i<bt_events.length;i++){
			bt_events[i] = getBTTextSprite_C(TXS.BT_LONG.getName(),gd.font_22,false);
			bt_events[i].setText(ENUM_EVENTS.values()[i].getName());
			// Two-column grid: i%2 picks the column centred at x 220 or 580, and i/2 picks the
			// row, starting at y 80 with 70 pixels between rows; for example, i = 3 lands in the
			// right column at y 150.
			bt_events[i].setPosition(220+(i%2)*360-bt_events[i].getWidth()/2, 80+(i/2)*70);
			// A button is shown only when progress is at least its index, so progress 0 reveals
			// just the first event and progress 2 reveals the first three.
			if(pd.getProgress()>=i){bt_events[i].setVisible(true);}
			else{bt_events[i].setVisible(false);}
			attachChild(bt_events[i]);
		}

		// exMusicLoop chooses between the Music objects and the MediaPlayer copies prepared in the
		// constructor.
		if (!pd.exMusicLoop) {
			// 出力：音楽配列の0番目
			PlayBGM(0);
		} else {
			playMediaPlayer();
		}
	}
	//ロードするたびに読み込むことの関数
	@Override
	public void plusLoadContents() {
	}
	// 終わったときに呼び出される関数
	@Override
	public void plusEndSceneRelease() {
	}
	//バックキーに反応して呼び出される関数
	@Override
	public boolean dispatchKeyEvent(KeyEvent ke) {
		if (ke.getAction() == KeyEvent.ACTION_DOWN) {
			if (ke.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// On press of the back key the game ends through GameFinish instead of returning
				// to MainScene; the method returns false for every key.
				getma().GameFinish();
			}
		}
		return false;
	}
	//このSCENE全体のループ
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// batchDetLoop runs once per frame, after the base update.
		batchDetLoop();
	}
	
	//タッチに反応で呼び出される関数
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// ポインタ位置の更新
		pos.x = pte.getX();
		pos.y = pte.getY();
		// A press only calls checkTouch on every button; which button fires is decided on release
		// by checkRelease.
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if (phase == PHASE.MAIN) {
				bt_back.checkTouch();
				for(int i=0;i<bt_events.length;i++){
					bt_events[i].checkTouch();
				}				
			}
		}
		else if (pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL) {
			if (phase == PHASE.MAIN) {
				// The back button is tested first; the event buttons are checked only when it did
				// not fire.
				if (bt_back.checkRelease()){
					phase = PHASE.MOVE;
					setFadeOut(0.4f, Color.BLACK,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// Runs once the 0.4-second fade to black has finished: the
									// scene is released first, then the loading scene is
									// requested.
									EndSceneRelease();
									getma().CallLoadingScene(
											new MainScene(getma()), true);
								}
							});
					gd.pse(SOUNDS.DECIDE);
				}
				else{
					for(int i=0;i<bt_events.length;i++){
						if(bt_events[i].checkRelease()){
							gd.pse(SOUNDS.DECIDE);
							// The loop index is copied into a final local because the anonymous
							// listener can only capture final variables.
							final int sel = i;
							phase = PHASE.MOVE;
							setFadeOut(0.4f, Color.BLACK,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											EndSceneRelease();
											getma().CallLoadingScene(
													new EventScene(getma(),ENUM_EVENTS.values()[sel]), true);
										}
									});
						}
					}
				}
			}
			// Cleared on every release or cancel, whatever the phase.
			lastbt = null;
		}

		return false;
	}
	
	//非表示化用Listener
	 public IEntityModifier.IEntityModifierListener getDel(){
		 // The returned listener hides the entity the modifier ran on once the modifier finishes;
		 // it does nothing on start.
		 return new IEntityModifier.IEntityModifierListener() {
			     public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
			     }
	
			     public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
			    	 	pItem.setVisible(false);
			     }
		 		};
	 }

	// enum宣言BGM
	// Enumにして書くことで、今後の参照があいまいになるのを防ぐ
	// 0が初期値なので常にOKであること。
	// ロードは配列によって0番から順に登録される
	private enum EN_BGM {
		/**
		 * The only track; its ordinal 0 is the index that PlayBGM(0) and getBGM(MAIN) use.
		 */
		MAIN {
			public String getCode() {
				return "bgm_sub";
			}
		};
		public abstract String getCode();
	}

	// 図形登録
	private enum TXS {		BT_MID {
			public String getName() {
				return "bt_mid";
			}

			public String getCode() {
				return "common/bt_mid";
			}

			public boolean isLoad() {
				return true;
			}
		},BT_LONG {
			public String getName() {
				return "bt_long";
			}

			public String getCode() {
				return "common/bt_long";
			}

			public boolean isLoad() {
				return true;
			}
		},CUR_L {
			public String getName() {
				return "cur_l";
			}

			public String getCode() {
				return "common/cur_l";
			}

			public boolean isLoad() {
				return true;
			}
		};
		/**
		 * name is the key registered in arTR and passed to getBTTextSprite_C; code is the asset
		 * path, which must be non-empty for the texture to be registered.
		 */
		public abstract String getName();

		public abstract String getCode();

		public abstract boolean isLoad();
	}

	// TLTXS、ループアニメーション登録用
	private enum TLTXS {
		/**
		 * Each getDas call builds a new definition; the constructor adds one of them to arTTR so
		 * its texture is loaded.
		 */
		BT_REQUEST {
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("bt_request","main/bt_request",new Intint(2, 1));
			}
		};
		public abstract DefineAnimatedSpriteBase getDas();
	}
	private enum PHASE {
		WAIT, MOVE, MAIN
	}
}
