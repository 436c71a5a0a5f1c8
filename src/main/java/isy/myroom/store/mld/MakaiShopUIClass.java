/*
 * Runs a four-slot shop window where the player buys a rolled quantity of each listed item. The
 * constructor queues textures on the scene, prepare() builds the hidden window and its buttons
 * from them, set() rolls quantities, writes labels and shows the window, and det() hides it again.
 * Touch events arm buttons on press and act on release, debiting money for the same price that
 * set() printed. The soldout and ikosu arrays are shared by set() and myTouchEvent().
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class MakaiShopUIClass {

	/**
	 * Each constant pairs a sprite lookup name with its asset path; only constants whose isLoad()
	 * is true and whose path is non-empty are queued by the constructor.
	 */
	private enum TXS {

		WINDOW_MENU {
			@Override
			public String getName() {
				return "window_menu";
			}

			@Override
			public String getCode() {
				return "common/window_menu";
			}

			@Override
			public boolean isLoad() {
				return true;
			}
		},

		BT_MINI {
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
			}
		},

		BT_BIG {
			@Override
			public String getName() {
				return "bt_big";
			}

			@Override
			public String getCode() {
				return "makaishopUI/bt_big";
			}

			@Override
			public boolean isLoad() {
				return true;
			}
		};

		public abstract String getName();

		public abstract String getCode();

		public abstract boolean isLoad();
	}

	private enum PHASE {
		NONE, SELECT
	}

	private Sprite window;
	private BTsprite[] bt_items = new BTsprite[4];
	private Text[] text_items = new Text[4];
	private BTTextSprite bt_back;
	private Text text_notice;
	/**
	 * Indexed like bt_items and gd.Shohin: slot i of each array describes the same shop item.
	 */
	private boolean[] soldout = new boolean[4];
	private int[] ikosu = new int[4];
	// price multiplier applied to an item's base price
	private final int kakakuKeisu = 4;
	private PHASE phase;

	private BaseScene bs;
	private PlayerData pd;
	private GameData gd;
	private int Zindex;

	public MakaiShopUIClass(BaseScene pbs, int pZindex) {

		bs = pbs;
		pd = bs.pd;
		gd = bs.gd;
		this.Zindex = pZindex;

		// Queues every loadable texture under its name, which is the key prepare() later passes to
		// bs.getSprite and the button getters.
		for (int i = 0; i < TXS.values().length; i++) {
			if (TXS.values()[i].isLoad()) {
				if (!TXS.values()[i].getCode().isEmpty()) {
					bs.arTR.add(new TextureCode(TXS.values()[i].getName(),
							TXS.values()[i].getCode()));
				}
			}
		}

		// Defaults each quantity to 1 so prices are defined even before set() rolls real
		// quantities.
		for (int i = 0; i < ikosu.length; i++)
			ikosu[i] = 1;
	}

	public void prepare() {

		phase = PHASE.NONE;

		window = bs.getSprite(TXS.WINDOW_MENU.getName());
		window.setPosition(400 - window.getWidth() / 2,
				60);
		bs.attachChild(window);
		window.setVisible(false);

		text_notice = bs.getTEXT_L(gd.font_18, 100);
		text_notice.setPosition(10, 20);
		window.attachChild(text_notice);

		bt_back = bs.getBTTextSprite_C(TXS.BT_MINI.getName(), gd.font_22, false);
		bt_back.setPosition(window.getWidth() - 20 - bt_back.getWidth(), 160);
		bt_back.setText("购物\n结束");
		window.attachChild(bt_back);
		// Even slots go in the left column and odd in the right; i / 2 picks the row, so 0 and 1
		// sit on top and 2 and 3 below. With a 400-wide window, a right-column button starts at x
		// = 140.
		for (int i = 0; i < bt_items.length; i++) {
			bt_items[i] = bs.getBTsprite(TXS.BT_BIG.getName());
			if (i % 2 == 0) {
				bt_items[i].setX(window.getWidth() / 2 - 5
						- bt_items[i].getWidth() - 60);
			} else {
				bt_items[i].setX(window.getWidth() / 2 + 10 - 60 - 10);
			}
			if ((i / 2) == 0) {
				bt_items[i].setY(window.getHeight() / 2 - 5
						- bt_items[i].getHeight());
			} else {
				bt_items[i].setY(window.getHeight() / 2 + 10 - 10);
			}
			window.attachChild(bt_items[i]);

			text_items[i] = bs.getTEXT_L(gd.font_18, 100);
			text_items[i].setPosition(6, 6);
			bt_items[i].attachChild(text_items[i]);
		}
	}

	public void set() {
		// Quantities are drawn from bs.ra with a base of 1 before progress 3 and a base of 2 from
		// then on.
		for (int i = 0; i < ikosu.length; i++) {
			if (pd.getProgress() < 3) {
				ikosu[i] = bs.ra.nextInt(3) + 1;
			} else {
				ikosu[i] = bs.ra.nextInt(4) + 2;
			}
		}

		window.setVisible(true);
		for (int i = 0; i < bt_items.length; i++) {
			soldout[i] = false;
			bt_items[i].setVisible(true);
			// Price shown is base price × 4 × quantity; a base price of 50 with quantity 3 prints
			// 600.
			ItemDataClass tidc = gd.getIDC(gd.Shohin[i]);
			text_items[i].setText(tidc.getName() + " ×" + ikosu[i] + "\n"
					+ tidc.getInfo() + "\n\n"
					+ (tidc.getrPrice() * kakakuKeisu * ikosu[i]) + "日元");
			text_items[i].setPosition(6, 6);
		}
		text_notice.setText("本次是这个商品～");
		text_notice.setX(window.getWidth() / 2 - text_notice.getWidth() / 2);
	}

	public void det() {
		phase = PHASE.NONE;
		window.setVisible(false);
	}

	/**
	 * Returns true only when the back button closes the shop; a purchase or failed purchase
	 * returns false.
	 */
	public boolean myTouchEvent(TouchEvent pte) {
		boolean result = false;
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			// Press only arms buttons; sold-out slots are not armed, so the release pass below
			// acts on buttons pressed here.
			bt_back.checkTouch(window);
			for (int i = 0; i < bt_items.length; i++) {
				if (!soldout[i]) {
					bt_items[i].checkTouch(window);
				}
			}
		} else if (pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL) {
			if (bt_back.checkRelease(window)) {
				det();
				gd.pse(SOUNDS.CANCEL);
				result = true;
			} else {
				for (int i = 0; i < bt_items.length; i++) {
					if (bt_items[i].checkRelease(window)) {
						// Recomputes the price with the same formula as set(), so the charge
						// matches the label.
						if (pd.isEnoughMoney(gd.getIDC(gd.Shohin[i])
								.getrPrice()
								* kakakuKeisu
								* ikosu[i])) {
							text_notice.setText("感谢购买！");
							pd.minusMoney(gd.getIDC(gd.Shohin[i]).getrPrice()
									* kakakuKeisu * ikosu[i]);
							pd.plusItem(gd.Shohin[i], ikosu[i]);
							// Marks the slot so later presses skip arming it, and hides its
							// button.
							soldout[i] = true;
							bt_items[i].setVisible(false);
							gd.pse(SOUNDS.SOLD);
							gd.setMEC(gd.Shohin[i] + "卖出了" + ikosu[i] + "个！",
									Color.YELLOW);
						} else {
							text_notice.setText("那个，似乎钱不够啊…");
							text_notice.setX(window.getWidth() / 2
									- text_notice.getWidth() / 2);
							gd.pse(SOUNDS.FAIL);
						}
					}
				}
			}
		}
		return result;
	}
}
