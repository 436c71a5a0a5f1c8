/*
 * Shows a paged catalogue of entries in eight slots, each with a name line and an info line, plus
 * page arrows, a back button and an extra button. The constructor queues textures, animated
 * textures and background music into inherited lists and loads the music tracks. prepare() then
 * builds the sprite tree and calls drawUpdate, which fills the slots from gd.idc and pd. Touches
 * act only in the MAIN phase, and a button that starts a fade switches to MOVE first, so later
 * touches are ignored until the next scene loads.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class ZukanScene extends BaseScene {

	/**
	 * Slot count also sets the page size; the first half of the slots forms the left column and
	 * the second half the right.
	 */
	private Sprite[] ones = new Sprite[8];
	private Text[] text_name = new Text[8];
	private Text[] text_info = new Text[8];
	private Text text_page;
	/**
	 * Zero-based page index; it is shown as page + 1.
	 */
	private int page;
	private BTsprite cur_l, cur_r;
	private BTTextSprite bt_back, bt_omake;

	// ---------------------------TEXTURES&BGM--------------------------------

	private enum TXS {
		BT_MID {
			public String getName() {
				return "bt_mid";
			}

			public String getCode() {
				return "common/bt_mid";
			}

			public boolean isLoad() {
				return true;
			}
		},

		BT_LONG {
			public String getName() {
				return "bt_long";
			}

			public String getCode() {
				return "common/bt_long";
			}

			public boolean isLoad() {
				return true;
			}
		},

		CUR_L {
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

		public abstract String getName();

		public abstract String getCode();

		public abstract boolean isLoad();
	}

	private enum TLTXS {
		BT_REQUEST {
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("bt_request", "main/bt_request", new Intint(2, 1));
			}
		};

		public abstract DefineAnimatedSpriteBase getDas();
	}

	private enum EN_BGM {

		/**
		 * getBGM looks up bgm by ordinal, which matches the order of arBGM only while no earlier
		 * constant has an empty code.
		 */
		MAIN("bgm_sub");

		private String code;

		private EN_BGM(String pcode) {
			code = pcode;
		}

		public String getCode() {
			return code;
		}

	}

	public ZukanScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(0.3f, 0.3f, 0.6f));

		int i;
		// Only constants with isLoad() true and a non-empty code are queued for loading.
		for (i = 0; i < TXS.values().length; i++) {
			if (TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty()) {
				arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
			}
		}

		for (i = 0; i < TLTXS.values().length; i++) {
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if (tdas != null) {
				arTTR.add(TLTXS.values()[i].getDas());
			}
		}

		// BGM
		for (i = 0; i < EN_BGM.values().length; i++) {
			final String sn = EN_BGM.values()[i].getCode();

			if (!sn.isEmpty()) {
				arBGM.add(EN_BGM.values()[i].getCode());
			}
		}

		if (arBGM.size() > 0)
			bgm = new Music[arBGM.size()];
		try {
			for (i = 0; i < bgm.length; i++) {
				bgm[i] = MusicFactory.createMusicFromAsset(baseActivity.getMusicManager(), getma(),
						arBGM.get(i) + ".ogg");
			}

			// Each exmp slot gets its own player of the first track; prepare() plays these through
			// playMediaPlayer() instead of bgm[0] when exMusicLoop is set.
			if (pd.exMusicLoop) {
				for (i = 0; i < exmp.length; i++) {
					exmp[i] = MusicFactory
							.createMusicFromAsset(baseActivity.getMusicManager(), getma(), arBGM.get(0) + ".ogg")
							.getMediaPlayer();
				}
			}

		} catch (final Exception e) {
			// A load failure is logged and swallowed, so the scene is still built and any unloaded
			// entries stay unset.
			e.printStackTrace();
			print("failed load bgm");
		}

	}

	public Music getBGM(EN_BGM en) {
		return bgm[en.ordinal()];
	}

	// ---------------------------    CONTENTS    ----------------------------

	@Override
	public void plusLoadContents() {

	}

	@Override
	public void prepare() {
		phase = PHASE.MAIN;

		int i;

		for (i = 0; i < ones.length; i++) {
			ones[i] = getSprite(TXS.BT_LONG.getName());

			// i / 4 is 0 for i = 0..3, which centres the slot at x = 240; i = 4..7 centres it at
			// CAMERA_WIDTH - 240.
			if (i / (ones.length / 2) == 0) {
				ones[i].setX(240 - ones[i].getWidth() / 2);
			} else {
				ones[i].setX((getma().CAMERA_WIDTH - 240) - ones[i].getWidth() / 2);
			}

			// i % 4 picks the row, so y is 80, 150, 220 or 290; for example, i = 5 gives row 1 and
			// y = 150.
			ones[i].setY(80 + i % 4 * 70);
			attachChild(ones[i]);

			text_name[i] = getTEXT_L(gd.font_18, 50);
			// The text positions are relative to the slot sprite they are attached to, so they
			// move with it.
			text_name[i].setPosition(4, 4);
			ones[i].attachChild(text_name[i]);

			text_info[i] = getTEXT_L(gd.font_18, 100);
			text_info[i].setPosition(30, 24);
			ones[i].attachChild(text_info[i]);
		}

		page = 0;

		text_page = getTEXT_C(gd.font_22, 20);
		attachChild(text_page);

		cur_l = getBTsprite(TXS.CUR_L.getName());
		cur_l.setPosition(10, 220 - cur_l.getHeight() / 2);
		attachChild(cur_l);

		// The right arrow reuses the left-arrow texture flipped, and its x mirrors cur_l's left
		// margin: CAMERA_WIDTH - 10 - width.
		cur_r = getBTsprite(TXS.CUR_L.getName());
		cur_r.setFlippedHorizontal(true);
		cur_r.setPosition(getma().CAMERA_WIDTH - cur_l.getX() - cur_r.getWidth(), cur_l.getY());
		attachChild(cur_r);

		bt_back = getBTTextSprite_C(TXS.BT_MID.getName(), gd.font_22, false);
		bt_back.setPosition(10, 10);
		bt_back.setText("返回");
		attachChild(bt_back);

		bt_omake = getBTTextSprite_C(TXS.BT_MID.getName(), gd.font_22, false);
		bt_omake.setPosition(getma().CAMERA_WIDTH - bt_omake.getWidth() - 10, 10);
		bt_omake.setText("附加");
		bt_omake.setVisible(false);
		attachChild(bt_omake);

		// OMAKE表示OK?
		int c = 0;
		for (i = 0; i < pd.getIDlength(); i++) {
			if (pd.getIDnum(i) >= 0)
				c++;
		}
		if (c == pd.getIDlength()) {
			bt_omake.setVisible(true);
		}

		drawUpdate();

		if (!pd.exMusicLoop) {
			PlayBGM(0);
		} else {
			playMediaPlayer();
		}
	}

	// --------------------------   FinishRelease   --------------------------

	@Override
	public void plusEndSceneRelease() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// The back key ends the game instead of returning to the main scene; false is returned
		// either way.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getma().GameFinish();

		}
		return false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		this.batchDetLoop();
	}

	private enum PHASE {
		WAIT,
		MOVE,
		MAIN
	}

	private PHASE phase;

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();

		// --------TOUCH_DOWN--------
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {

			// Touch-down only arms the buttons; the action fires on release.
			switch (phase) {
			case MAIN:
				bt_back.checkTouch();
				cur_l.checkTouch();
				cur_r.checkTouch();
				bt_omake.checkTouch();
				break;

			default:
				break;
			}

		}
		// --------TOUCH_RELEASE--------
		else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
			switch (phase) {
			case MAIN:

				// Releases are checked in this order and the first match wins.
				if (bt_back.checkRelease()) {
					// Switching to MOVE before the fade stops further touches; once the fade
					// finishes, this scene is released and the main scene is loaded.
					phase = PHASE.MOVE;
					setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new MainScene(getma()), true);
						}
					});
					gd.pse(SOUNDS.CANCEL);

				} else if (cur_l.checkRelease()) {
					// Wraps around, so moving left from the first page goes to the last one.
					page--;
					if (page < 0) {
						page = getPageMax() - 1;
					}
					drawUpdate();
					gd.pse(SOUNDS.CUR);
				} else if (cur_r.checkRelease()) {
					page++;
					if (page >= getPageMax()) {
						page = 0;
					}
					drawUpdate();
					gd.pse(SOUNDS.CUR);
				} else if (bt_omake.checkRelease()) {
					phase = PHASE.MOVE;
					setFadeOut(1f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new EventScene(getma(), ENUM_EVENTS.OMAKE), true);
						}
					});
					gd.pse(SOUNDS.CANCEL);

				}
				break;
			default:
				break;
			}

			// The last pressed button is cleared on every release or cancel, whatever the phase.
			lastbt = null;
		}

		return false;
	}

	/**
	 * Returns a listener that hides the modified entity when its modifier finishes.
	 */
	public IEntityModifier.IEntityModifierListener getDel() {
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}

	private void drawUpdate() {
		text_page.setText("页 " + (page + 1) + "/" + getPageMax());
		// Centred on x = 400 after the text is set, because the width depends on the new text.
		text_page.setPosition(400 - text_page.getWidth() / 2, 20);

		for (int i = 0; i < ones.length; i++) {
			// Global entry index; for example, page 1 and slot 3 give p = 11, shown as No.12.
			int p = i + page * ones.length;
			// Slots past the end of the list are hidden, so the last page may be partly empty.
			if (p >= gd.idc.size()) {
				ones[i].setVisible(false);
			} else {
				ones[i].setVisible(true);

				// Locked entries show only their number, with "???" as the name and a blank info
				// line.
				if (pd.getIDnum(p) >= 0) {
					text_name[i].setText("No." + (p + 1) + " " + gd.idc.get(p).getName());
					text_info[i].setText(gd.idc.get(p).getInfo());
				} else {
					text_name[i].setText("No." + (p + 1) + " ???");
					text_info[i].setText("");
				}
			}
		}

	}

	private int getPageMax() {
		// Ceiling division: 17 entries give 16 / 8 + 1 = 3 pages and 16 give 2, while 0 entries
		// give -1 / 8 + 1 = 1, because Java division truncates toward zero, so there is always at
		// least one page.
		return (gd.idc.size() - 1) / ones.length + 1;
	}
}
