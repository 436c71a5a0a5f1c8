/*
 * Runs an item-management window inside a store scene. The player pages through either held items
 * or items on sale, opens one, and then dismantles, processes, combines, sells, returns or prices
 * it. The constructor only queues textures on the scene's load lists, prepare() builds every
 * sprite hidden, and set() shows the window in the list view. After that, myTouchEvent drives a
 * phase machine: MAIN is the six-slot grid with arrows, back and mode toggle; SELECTED is the
 * detail text with six action buttons; NUM_PRICE and NUM_SELL pass touches to the shared
 * NumberSelectUIClass until it reports a finished value. ibase maps grid positions to item
 * indices, selNum is a position in ibase, and combA keeps the first item of a combination across
 * phase changes.
 */
package isy.myroom.store.mld;

import miroTo.BTAnimatedSprite;
import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class ItemsUIClass
{
	/** フェイズリスト。*/
	private enum PHASE
	{
		/** Noneフェイズ。*/
		NONE,
		/** Mainフェイズ。*/
		MAIN,
		/** 選択後フェイズ。*/
		SELECTED,
		/** 額数入力フェイズ。価格。*/
		NUM_PRICE,
		/** 額数入力フェイズ。売却。*/
		NUM_SELL,
	};
	
	/**
	 * Declaration order matters: each ordinal indexes bt_acts, and prepare lays the buttons out
	 * three per row by ordinal, so KAITAI, KAKOU and GOUSEI fill the first row and SELL, SETPRICE
	 * and CANCEL the second; getName is the button label.
	 */
	private enum ACTS
	{
		KAITAI
		{@Override
		public String getName(){return "解体";}},
		KAKOU
		{@Override
		public String getName(){return "加工";}},
		GOUSEI
		{@Override
		public String getName(){return "组合";}},
		SELL
		{@Override
		public String getName(){return "卖出";}},
		SETPRICE
		{@Override
		public String getName(){return "制定价格";}},
		CANCEL
		{@Override
		public String getName(){return "返回";}},
		;
		public abstract String getName();
	}
	
	/** テクスチャの種類を表す列挙型。*/
	private enum TextureType
	{
		WINDOW_MENU
		{@Override
		public String getName(){return "window_menu";}
		@Override
		public String getCode(){return "common/window_menu";}
		@Override
		public boolean isLoad(){return true;}},
		
		CUR_L
		{@Override
		public String getName(){return "cur_l";}
		@Override
		public String getCode(){return "common/cur_l";}
		@Override
		public boolean isLoad(){return true;}},
		
		BT_BACK
		{@Override
		public String getName(){return "bt_back";}
		@Override
		public String getCode(){return "common/bt_back";}
		@Override
		public boolean isLoad(){return true;}},
		
		BT_MID
		{@Override
		public String getName(){return "bt_mid";}
		@Override
		public String getCode(){return "common/bt_mid";}
		@Override
		public boolean isLoad(){return true;}},
		
		SP_COIN
		{@Override
		public String getName(){return "sp_coin";}
		@Override
		public String getCode(){return "common/sp_coin";}
		@Override
		public boolean isLoad(){return true;}},
		;
		
		/**
		 * getName is the key later passed to the scene's sprite getters, getCode is the path
		 * queued in the constructor, and entries whose isLoad is false are not queued.
		 */
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
	}
	
	/** アニメーションテクスチャの種類を表す列挙型。*/
	private enum AnimatedTextureType
	{
		BT_ONES
		{@Override
		public DefineAnimatedSpriteBase getDas()
		{
			return new DefineAnimatedSpriteBase("bt_ones", "main/bt_ones", new Intint(1,2));
		}},
		;
		
		/**
		 * The grid buttons built from this switch between tile 0 and tile 1, where tile 1 marks
		 * the slot holding combA.
		 */
		public abstract DefineAnimatedSpriteBase getDas();
	}
	
	/**
	 * The six grid slots form two columns of three, and the array length is also the page size
	 * used in every page calculation.
	 */
	private ONES[] bt_ones=new ONES[6];
	private BTsprite cur_l, cur_r;
	private BTsprite bt_back;
	/**
	 * Indexed by ACTS ordinal, one button per action.
	 */
	private BTTextSprite[] bt_acts=new BTTextSprite[ACTS.values().length];
	private BTTextSprite bt_change;
	private Text text_page, text_item;
	
	private Sprite window;
	
	private PHASE phase;
	/**
	 * Item indices shown in the current mode; slot i on page p shows ibase[i+p*6]. It is replaced
	 * with a fresh list on every list redraw.
	 */
	private ArrayList<Integer> ibase;
	/** true：所持品を表示中、false：販売中の品を表示中。*/
	private boolean isHaveItems;
	private int Zindex;
	
	private NumberSelectUIClass nsuc;
		
	/** 所属するシーン。*/
	private BaseScene bs;
	/** プレイヤーデータへの参照。*/
	private PlayerData pd;
	/** ゲームデータへの参照。*/
	private GameData gd;
	
	/**
	 * page is zero-based. combA and combB are item indices, not ibase positions, and -1 means
	 * none; combB is set only while a combination is being resolved. selNum is a position in
	 * ibase.
	 */
	private int page, combA, combB, selNum;

	
	/**
	 * Must run before the scene loads its textures, since it only queues TextureCode and
	 * DefineAnimatedSpriteBase entries in bs.arTR and bs.arTTR; the sprites are looked up by name
	 * later in prepare.
	 */
	public ItemsUIClass(BaseScene pbs, NumberSelectUIClass pnsuc, int pZindex){
		bs=pbs;
		pd=bs.pd;
		gd=bs.gd;
		nsuc=pnsuc;
		Zindex=pZindex;
		
		for(int i=0;i<TextureType.values().length;i++)
		{
			if(TextureType.values()[i].isLoad()==false)continue;
			
			// Entries with an empty code are not queued.
			if(TextureType.values()[i].getCode().isEmpty()==false)
				bs.arTR.add(new TextureCode(TextureType.values()[i].getName(), TextureType.values()[i].getCode()));
		}
		for(int i=0;i<AnimatedTextureType.values().length;i++)
		{
			DefineAnimatedSpriteBase tdas=AnimatedTextureType.values()[i].getDas();
			if(tdas!=null)bs.arTTR.add(AnimatedTextureType.values()[i].getDas());
		}
		
		page=0;
		combA=-1;
		combB=-1;
		selNum=-1;
		
	}
	
	/**層を作る。*/
	public void prepare()
	{
		// Builds every sprite from already loaded textures, so it must follow texture loading and
		// precede set(); all parts start hidden.
		phase=PHASE.NONE;
		
		window= bs.getSprite(TextureType.WINDOW_MENU.getName());
		// Puts the window's horizontal centre at x=400.
		window.setPosition(400-window.getWidth()/2, 60);
		bs.attachChild(window);
		window.setVisible(false);
		
		text_page=bs.getTEXT_C(gd.font_22, 20);
		text_page.setText("页 1/10");
		text_page.setPosition(window.getWidth()/2-text_page.getWidth()/2, 10);
		text_page.setVisible(false);
		window.attachChild(text_page);
		
		//置物ボタン
		for(int i=0;i<bt_ones.length;i++)
		{
			bt_ones[i]=new ONES();
			// Slots 0-2 go left of the window centre and 3-5 right of it; i%3*80+40 puts each
			// column's rows at y 40, 120 and 200.
			if(i<bt_ones.length/2)bt_ones[i].bts.setX(window.getWidth()/2-10-bt_ones[i].bts.getWidth());
			else bt_ones[i].bts.setX(window.getWidth()/2+10);
			bt_ones[i].bts.setY(i%3*80+40);
			bt_ones[i].bts.setVisible(false);
			window.attachChild(bt_ones[i].bts);
		}
		
		cur_l=bs.getBTsprite(TextureType.CUR_L.getName());
		// Centred vertically on bt_ones[1], the middle row of the left column.
		cur_l.setPosition(15, bt_ones[1].bts.getY()+bt_ones[1].bts.getHeight()/2-cur_l.getHeight()/2);
		cur_l.setVisible(false);
		window.attachChild(cur_l);
		
		// The right arrow reuses the left-arrow texture mirrored, with the same inset from the
		// right edge.
		cur_r=bs.getBTsprite(TextureType.CUR_L.getName());
		cur_r.setFlippedHorizontal(true);
		cur_r.setPosition(window.getWidth()-cur_l.getX()-cur_r.getWidth(), cur_l.getY());
		cur_r.setVisible(false);
		window.attachChild(cur_r);

		bt_back=bs.getBTsprite(TextureType.BT_BACK.getName());
		bt_back.setPosition(-10, -10);
		bt_back.setVisible(false);
		window.attachChild(bt_back);
		
		
		for(int i=0;i<bt_acts.length;i++)
		{
			bt_acts[i]=bs.getBTTextSprite_C(TextureType.BT_MID.getName(), gd.font_22, false);
			bt_acts[i].setText(ACTS.values()[i].getName());
			bt_acts[i].setVisible(false);
			// i%3 picks the column (x centre 200, the window centre, or width-200) and i/3 picks
			// the row, giving y 150 or 220.
			if(i%3==0)bt_acts[i].setX(200-bt_acts[i].getWidth()/2);
			else if(i%3==1)bt_acts[i].setX(window.getWidth()/2-bt_acts[i].getWidth()/2);
			else bt_acts[i].setX(window.getWidth()-200-bt_acts[i].getWidth()/2);
			bt_acts[i].setY(i/3*70+150);
			window.attachChild(bt_acts[i]);
		}
		
		text_item=bs.getTEXT_C(gd.font_22, 200);
		text_item.setVisible(false);
		window.attachChild(text_item);
		
		bt_change=bs.getBTTextSprite_C(TextureType.BT_MID.getName(), gd.font_22, false);
		// On the first call isHaveItems still holds its default false, but set_main rewrites this
		// label from the current mode before it is shown.
		if(isHaveItems)bt_change.setText("切换至\n贩卖中");
		else bt_change.setText("切换至\n持有");
		bt_change.setPosition(window.getWidth()+40-bt_change.getWidth(), -10);
		window.attachChild(bt_change);
		
		
		isHaveItems=true;
		
		
	}
	
	/**
	 * Shows the window and enters MAIN, redrawing the list for the current mode.
	 */
	public void set(){window.setVisible(true);set_main();}
	
	/**
	 * Closing always returns to held-items mode and drops any pending combination. If viewing the
	 * on-sale list had paused sales, it announces and restores gd.canSell. page is kept.
	 */
	private void det()
	{
		phase=PHASE.NONE;
		
		window.setVisible(false);
		combA=-1;
		combB=-1;
		isHaveItems=true;
		if(gd.canSell==false)gd.setMEC("贩卖重新开始了。", Color.WHITE);
		
		
		gd.canSell=true;
	}
	
	private void set_main()
	{
		
		phase=PHASE.MAIN;

		text_page.setVisible(true);
		cur_l.setVisible(true);
		cur_r.setVisible(true);
		bt_back.setVisible(true);
		for(ONES ones:bt_ones)
		{
			ones.bts.setVisible(true);
		}
		if(isHaveItems)bt_change.setText("切换至\n贩卖中");
		else bt_change.setText("切换至\n持有");
		bt_change.setVisible(true);
		
		
		if(isHaveItems)drawUpdate_main_pocket();
		else drawUpdate_main_sell();
		
	}
	
	private void det_main()
	{
		text_page.setVisible(false);
		cur_l.setVisible(false);
		cur_r.setVisible(false);
		bt_back.setVisible(false);
		for(ONES ones:bt_ones)
		{
			ones.bts.setVisible(false);
		}
		bt_change.setVisible(false);
	}
	
	/**
	 * Lists every item whose count is at least 0, so items with no stock still appear. Example: 8
	 * items on page 1 fill slots 0 and 1 with ibase[6] and ibase[7], and slots 2-5 are hidden with
	 * myNum -1. Unlike the sale list, page is not clamped here.
	 */
	public void drawUpdate_main_pocket()
	{
		if(ibase!=null)ibase.clear();
		ibase=null;
		ibase=new ArrayList<Integer>();
		
		for(int i=0;i<pd.getIDlength();i++)
		{
			if(pd.getIDnum(i)>=0)ibase.add(i);
		}
		
		for(int i=0;i<bt_ones.length;i++)
		{
			int p=i+(page*bt_ones.length);
			if(p>=ibase.size())
			{
				bt_ones[i].myNum=-1;
				bt_ones[i].bts.setVisible(false);
			}
			else
			{
				bt_ones[i].bts.setVisible(true);
				bt_ones[i].myNum=ibase.get(p);
				bt_ones[i].drawUpdate();
				
				if(ibase.get(p)==combA)bt_ones[i].bts.setCurrentTileIndex(1);
				else bt_ones[i].bts.setCurrentTileIndex(0);
			}
		}
		
		
		String s="持有道具　页 "+(page+1)+"/"+getPageMax();
		text_page.setText(s);
		text_page.setPosition(window.getWidth()/2-text_page.getWidth()/2, 10);
	}
	
	/** 総ページ数を返す。*/
	private int getPageMax()
	{
		// Never below 1, because Java's integer division truncates toward zero: 0 items gives
		// (-1)/6+1 = 1, 6 items gives 5/6+1 = 1, and 7 items gives 6/6+1 = 2.
		return (ibase.size()-1)/bt_ones.length+1;
	}

	/**
	 * Lists only items with at least one unit on sale, so an item leaves this list once all of its
	 * units are returned.
	 */
	public void drawUpdate_main_sell()
	{
		if(ibase!=null)ibase.clear();
		ibase=null;
		ibase=new ArrayList<Integer>();
		
		for(int i=0;i<pd.getIDlength();i++)
		{
			if(pd.getIDonsell(i)>0)ibase.add(i);
		}
		// The list shrinks when an item is taken back, so the page stays within it.
		if(page>=getPageMax())page=getPageMax()-1;
		
		for(int i=0;i<bt_ones.length;i++)
		{
			int p=i+(page*bt_ones.length);
			if(p>=ibase.size())
			{
				bt_ones[i].myNum=-1;
				bt_ones[i].bts.setVisible(false);
			}
			else
			{
				bt_ones[i].bts.setVisible(true);
				bt_ones[i].myNum=ibase.get(p);
				bt_ones[i].drawUpdate();
				bt_ones[i].bts.setCurrentTileIndex(0);
			}
		}
		
		
		
		String s="贩卖中道具　页 "+(page+1)+"/"+getPageMax();
		text_page.setText(s);
		text_page.setPosition(window.getWidth()/2-text_page.getWidth()/2, 10);
	}
	
	
	/**
	 * Requires selNum to be a valid position in ibase. It resets every action button, then darkens
	 * the ones that do not apply: in sale mode the first three, with SELL relabelled as a return;
	 * in held mode everything but SETPRICE and CANCEL when stock is 0. Otherwise KAITAI is
	 * darkened when there is no dismantle result ("-"), KAKOU when there is no process result, and
	 * SELL when the price is not positive.
	 */
	private void set_Detail()
	{
		phase=PHASE.SELECTED;
		for(BTTextSprite btts:bt_acts)
		{
			btts.setVisible(true);
			btts.setBindColor_Reset();
		}
		
		if(isHaveItems==false)
		{
			bt_acts[ACTS.KAITAI.ordinal()].setBindColor_Dark();
			bt_acts[ACTS.KAKOU.ordinal()].setBindColor_Dark();
			bt_acts[ACTS.GOUSEI.ordinal()].setBindColor_Dark();

			bt_acts[ACTS.SELL.ordinal()].setText("返回至\n持有");
			bt_acts[ACTS.SELL.ordinal()].setBindColor_Reset();
		}
		else
		{
			bt_acts[ACTS.SELL.ordinal()].setText(ACTS.SELL.getName());
			
			if(pd.getIDnum(ibase.get(selNum))==0)
			{
				bt_acts[ACTS.KAITAI.ordinal()].setBindColor_Dark();
				bt_acts[ACTS.KAKOU.ordinal()].setBindColor_Dark();
				bt_acts[ACTS.GOUSEI.ordinal()].setBindColor_Dark();
				bt_acts[ACTS.SELL.ordinal()].setBindColor_Dark();
			}
			else
			{
				if("-".equals(gd.idc.get(ibase.get(selNum)).getdItem()))
					bt_acts[ACTS.KAITAI.ordinal()].setBindColor_Dark();

				if("-".equals(gd.idc.get(ibase.get(selNum)).getmItem()))
					bt_acts[ACTS.KAKOU.ordinal()].setBindColor_Dark();
				
				if(pd.getIDprice(ibase.get(selNum))<=0)
					bt_acts[ACTS.SELL.ordinal()].setBindColor_Dark();
			}
		}
		
		
		
		
		// The combine button becomes a deselect toggle when the shown item is already the first
		// half of a combination.
		if(combA==ibase.get(selNum))bt_acts[ACTS.GOUSEI.ordinal()].setText("组合\n解除选择");
		else bt_acts[ACTS.GOUSEI.ordinal()].setText(ACTS.GOUSEI.getName());
		

		ItemDataClass tidc=gd.idc.get(ibase.get(selNum));
		ItemData titd=pd.getID(ibase.get(selNum));
		String s="";
		if(isHaveItems)
		{
			s+=tidc.getName()+"\n";
			s+=tidc.getInfo()+"\n";
			s+="贩卖价格："+titd.price+"日元\n";
			s+="在库："+titd.num+"个";
		}
		else
		{
			s+=tidc.getName()+"\n";
			s+="贩卖中\n";
			s+="贩卖价格："+titd.price+"日元\n";
			s+="贩卖在库："+titd.onsell+"个";
		}
		
		
		
		text_item.setText(s);
		text_item.setPosition(window.getWidth()/2-text_item.getWidth()/2, 20);
		text_item.setVisible(true);
		
	}
	
	private void det_Detail()
	{
		for(BTTextSprite btts:bt_acts){btts.setVisible(false);btts.setBindColor_Reset();}
		
		text_item.setVisible(false);
	}
	
	
	/**
	 * Returns true only when the back button closes the window. A number-input phase is resolved
	 * first, and its result is read from nsuc.compNum once nsuc reports completion; the same event
	 * then reaches the down/up handling below.
	 */
	public boolean myTouchEvent(TouchEvent pte)
	{
		if(phase==PHASE.NUM_PRICE)
		{
			if(nsuc.myTouchEvent(pte))
			{
				// A price is applied only when it is positive; any other result leaves the price
				// unchanged and just returns to SELECTED.
				if(nsuc.compNum>0)
				{
					pd.setIDprice(ibase.get(selNum), nsuc.compNum);
					set_Detail();
					gd.setMEC(gd.idc.get(ibase.get(selNum)).getName()+"的卖价定为"+pd.getIDprice(ibase.get(selNum))+"日元了。", Color.WHITE);
				}
				phase=PHASE.SELECTED;
			}
			
		}
		else if(phase==PHASE.NUM_SELL)
		{
			if(nsuc.myTouchEvent(pte))
			{
				// -1 is treated as a cancelled input. Other values are capped at the available
				// amount: with 5 held and 8 entered, n becomes 5, and all 5 move from stock to
				// on-sale.
				if(nsuc.compNum!=-1)
				{
					
					if(isHaveItems)
					{
						int n=nsuc.compNum;
						if(n>pd.getIDnum(ibase.get(selNum)))
							n=pd.getIDnum(ibase.get(selNum));

						
						pd.minusItem(ibase.get(selNum), n);
						pd.plusIDonsell(ibase.get(selNum), n);
						
						if(n==0)gd.setMEC("再考虑一下吧。", Color.WHITE);
						else gd.setMEC(gd.idc.get(ibase.get(selNum)).getName()+"卖出了"+n+"个。", Color.WHITE);
						
						// If selling emptied the stock of the item chosen for combining, that
						// choice is dropped.
						if(pd.getIDnum(ibase.get(selNum))<=0 && ibase.get(selNum)==combA)combA=-1;
						set_Detail();
					}
					else
					{
						
						int n=nsuc.compNum;
						if(n>pd.getIDonsell(ibase.get(selNum)))
							n=pd.getIDonsell(ibase.get(selNum));
						
						pd.minusIDonsell(ibase.get(selNum), n);
						pd.plusItem(ibase.get(selNum), n);
						
						if(n==0)gd.setMEC("再考虑一下吧。", Color.WHITE);
						else gd.setMEC(gd.idc.get(ibase.get(selNum)).getName()+"卖出了"+n+"个。", Color.WHITE);
						set_Detail();
						
						// Once every unit is returned, the item leaves the on-sale list. The view
						// goes back to MAIN, which rebuilds ibase and clamps page. The early
						// return keeps the phase as MAIN instead of SELECTED.
						if(pd.getIDonsell(ibase.get(selNum))<=0)
						{
							det_Detail();
							set_main();
							return false;
						}
					}
				}
								
				phase=PHASE.SELECTED;
			}
		}
		
		
		
		// Presses only arm the buttons of the current phase; the action runs on release (UP or
		// CANCEL) below.
		if(pte.getAction()==TouchEvent.ACTION_DOWN)
		{
			if(phase==PHASE.MAIN)
			{
				bt_back.checkTouch(window);
				cur_l.checkTouch(window);
				cur_r.checkTouch(window);
				
				for(ONES ones:bt_ones)ones.bts.checkTouch(window);
				
				bt_change.checkTouch(window);
			}
			else if(phase==PHASE.SELECTED)
			{
				for(BTTextSprite btts:bt_acts)btts.checkTouch(window);
			}
			

		}
		else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL)
		{
			if(phase==PHASE.MAIN)
			{
				
				if(bt_back.checkRelease(window))
				{
					det();
					gd.pse(SOUNDS.CANCEL);
					return true;
				}
				else if(cur_l.checkRelease(window))
				{
					page--;
					// Paging wraps around: left from page 0 goes to the last page, and right from
					// the last page goes to page 0.
					if(page<0)page=getPageMax()-1;
					if(isHaveItems)drawUpdate_main_pocket();
					else drawUpdate_main_sell();
					
					gd.pse(SOUNDS.CUR);
				}
				else if(cur_r.checkRelease(window))
				{
					page++;
					if(page>=getPageMax())page=0;
					if(isHaveItems)drawUpdate_main_pocket();
					else drawUpdate_main_sell();
					gd.pse(SOUNDS.CUR);
				}
				else if(bt_change.checkRelease(window))
				{
					// Viewing the on-sale list pauses sales through gd.canSell. Switching back, or
					// closing through det(), resumes them. Both directions reset page and the
					// combination.
					if(isHaveItems)
					{
						isHaveItems=false;
						page=0;
						bt_change.setText("切换至\n持有");
						drawUpdate_main_sell();
						combA=-1;
						combB=-1;
						
						
						gd.setMEC("因为需要确认，暂停贩卖。", Color.WHITE);
						gd.canSell=false;
						
						gd.pse(SOUNDS.DECIDE);
					}
					else
					{
						isHaveItems=true;
						page=0;
						bt_change.setText("切换至\n贩卖中");
						drawUpdate_main_pocket();
						combA=-1;
						combB=-1;
						
						gd.setMEC("贩卖再开。", Color.WHITE);
						gd.canSell=true;
						
						gd.pse(SOUNDS.DECIDE);
					}

				}
				else
				{
					for(int i=0;i<bt_ones.length;i++)
					{
						if(bt_ones[i].bts.checkRelease(window))
						{
							// Uses the same slot-to-position formula as the list redraw, so selNum
							// indexes the ibase built there.
							int p=i+(page*bt_ones.length);
							
							selNum=p;
							
							det_main();
							set_Detail();
							gd.pse(SOUNDS.DECIDE);
							break;
						}
					}
				}
				
			}
			else if(phase==PHASE.SELECTED)
			{
				if(bt_acts[ACTS.KAITAI.ordinal()].checkRelease(window))
				{
					if(isHaveItems)act_kaitai();
				}
				else if(bt_acts[ACTS.KAKOU.ordinal()].checkRelease(window))
				{
					if(isHaveItems)act_kakou();
				}
				else if(bt_acts[ACTS.GOUSEI.ordinal()].checkRelease(window))
				{
					// There are three cases: with no first item, this item becomes combA and the
					// list returns so a partner can be picked; picking combA again cancels; any
					// other item attempts the combination for 4 yaruki.
					if(combA==-1)
					{
						combA=ibase.get(selNum);
						gd.setMEC(gd.idc.get(ibase.get(selNum)).getName()+"和什么组合呢？", Color.WHITE);
						det_Detail();
						set_main();
						gd.pse(SOUNDS.DECIDE);
					}
					else if(combA==ibase.get(selNum))
					{
						gd.setMEC("放弃组合。", Color.WHITE);
						combA=-1;
						det_Detail();
						set_main();
						
						gd.pse(SOUNDS.CANCEL);
					}
					else
					{
						if(pd.isEnoughYaruki(4))
						{
							combB=ibase.get(selNum);
							String sk=gd.getKumiawase(gd.idc.get(combA).getName(),gd.idc.get(combB).getName());
							
							
							// An empty result from getKumiawase means no recipe for this pair;
							// then no yaruki or items are spent.
							if(sk.isEmpty())
							{
								combB=-1;
								gd.setMEC("什么都没发生。", Color.WHITE);
								gd.pse(SOUNDS.FAIL);
							}
							else
							{
								pd.minusYaruki(4);
								
								// Consumes one of each ingredient and adds one of the result,
								// found by its name. If combA ran out, the view returns to the
								// list; otherwise the detail of the second item is redrawn.
								pd.minusItem(combA, 1);
								pd.minusItem(combB, 1);
								pd.plusItem(gd.getIDCNumber(sk), 1);
								
								gd.setMEC(sk+"完成啦！", Color.YELLOW);
								
								combB=-1;
								
								if(pd.getIDnum(combA)<=0)
								{
									combA=-1;
									det_Detail();
									set_main();
								}
								else
								{
									set_Detail();
								}
								gd.pse(SOUNDS.ITEM);
							}
						}
						else
						{
							String s=gd.getText_nonYaruki(bs.ra);
							gd.setMEC(s, Color.WHITE);
							
							gd.pse(SOUNDS.FAIL);
						}

					}
				}
				else if(bt_acts[ACTS.SETPRICE.ordinal()].checkRelease(window))
				{
					phase=PHASE.NUM_PRICE;
					// Price input starts at the current price, while the sell/return input below
					// starts at 0.
					nsuc.set(gd.idc.get(ibase.get(selNum)).getName()+"的贩卖价格", pd.getIDprice(ibase.get(selNum)));
					gd.pse(SOUNDS.DECIDE);
				}
				else if(bt_acts[ACTS.SELL.ordinal()].checkRelease(window))
				{
					phase=PHASE.NUM_SELL;
					String s;
					if(isHaveItems)
					{
						s=gd.idc.get(ibase.get(selNum)).getName()+"要贩卖几个？"
						+"\n现在的持有数："+pd.getIDnum(ibase.get(selNum));
					}
					else
					{
						s=gd.idc.get(ibase.get(selNum)).getName()+"要返回几个至持有？"
								+"\n现在的贩卖数："+pd.getIDonsell(ibase.get(selNum));
					}
					
					
					nsuc.set(s, 0);
					gd.pse(SOUNDS.DECIDE);
					
				}
				else if(bt_acts[ACTS.CANCEL.ordinal()].checkRelease(window))
				{
					det_Detail();
					set_main();
					gd.pse(SOUNDS.CANCEL);
				}
			}

		}
		
		return false;
	}
	
	/**
	 * Costs 3 yaruki and turns one unit of the shown item into one unit of its dismantle result,
	 * found by name. combA is cleared before set_Detail so the combine label updates. ibase is not
	 * rebuilt, so an item that ran out stays shown with its actions darkened.
	 */
	private void act_kaitai()
	{
		if(pd.isEnoughYaruki(3))
		{
			pd.minusItem(ibase.get(selNum), 1);
			if(pd.getIDnum(ibase.get(selNum))<=0 && ibase.get(selNum)==combA)combA=-1;
			pd.plusItem(gd.getIDCNumber(gd.idc.get(ibase.get(selNum)).getdItem()), 1);
			
			gd.setMEC(gd.idc.get(ibase.get(selNum)).getdItem()+"完成了。", Color.WHITE);
			pd.minusYaruki(3);
			gd.pse(SOUNDS.ITEM);
			set_Detail();
		}
		else
		{
			gd.setMEC(gd.getText_nonYaruki(bs.ra), Color.WHITE);
			gd.pse(SOUNDS.FAIL);
		}
	}
	

	/**
	 * Works like act_kaitai but yields the process result from getmItem.
	 */
	private void act_kakou()
	{
		if(pd.isEnoughYaruki(3))
		{
			pd.minusItem(ibase.get(selNum), 1);
			if(pd.getIDnum(ibase.get(selNum))<=0 && ibase.get(selNum)==combA)combA=-1;
			pd.plusItem(gd.getIDCNumber(gd.idc.get(ibase.get(selNum)).getmItem()), 1);
			
			gd.setMEC(gd.idc.get(ibase.get(selNum)).getmItem()+"做好了。", Color.WHITE);
			pd.minusYaruki(3);
			gd.pse(SOUNDS.ITEM);
			set_Detail();
		}
		else
		{
			gd.setMEC(gd.getText_nonYaruki(bs.ra), Color.WHITE);
			gd.pse(SOUNDS.FAIL);
		}
	}
	
	
	/**
	 * One grid slot: the button, its name, price and count texts, and a coin icon. myNum is the
	 * shown item index, or -1 for an empty slot. The field initializer uses the outer bs, so
	 * instances can only be built after the constructor has set it, as prepare does.
	 */
	private class ONES
	{
		public BTAnimatedSprite bts=bs.getBTAnimatedSprite(AnimatedTextureType.BT_ONES.getDas().mytc.name);
		public int myNum;
		public Text text_name, text_price, text_num;
		public Sprite coin;
		
		
		public ONES()
		{
			myNum=-1;
			text_name=bs.getTEXT_L(bs.gd.font_22, 20);
			bts.attachChild(text_name);
			
			text_price=bs.getTEXT_L(bs.gd.font_22, 20);
			bts.attachChild(text_price);
			
			text_num=bs.getTEXT_L(bs.gd.font_22, 20);
			bts.attachChild(text_num);
			
			coin=bs.getSprite(TextureType.SP_COIN.getName());
			coin.setPosition(10, bts.getHeight()-32);
			bts.attachChild(coin);
		}
		
		
		public void drawUpdate()
		{
			// An empty slot clears its texts and is dimmed to 30% brightness.
			if(myNum==-1)
			{
				text_name.setText("");
				text_price.setText("");
				text_num.setText("");
				
				bts.setColor(0.3f,0.3f,0.3f);
			}
			else
			{
				bts.setColor(1f, 1f, 1f);
				
				text_name.setText(gd.idc.get(myNum).getName());
				text_name.setPosition(10, 10);
				
				text_price.setText(""+pd.getIDprice(myNum));
				// The price sits at the bottom left, just right of the coin at x=10. The count
				// text below is right-aligned on the same row and shows stock or on-sale units by
				// mode.
				text_price.setPosition(40, bts.getHeight()-10-text_price.getHeight());
				
				if(isHaveItems)text_num.setText("所持数:"+pd.getIDnum(myNum));
				else text_num.setText("贩卖中:"+pd.getIDonsell(myNum)+"个");
				
				text_num.setPosition(bts.getWidth()-10-text_num.getWidth(), bts.getHeight()-10-text_price.getHeight());
			}
		}
		
	}
	
}
