/*
 * Exercises the items window and automatic selling. Each test writes a save with yaruki, 100 money
 * and, per item, a held count, price and on-sale count, then launches through GameDriver. It taps
 * labels in the window and reads PlayerData. Reference prices come from the assets' itemdata.csv,
 * so prices can be set as ratios of them. The selling tests advance game time and check that money
 * and yaruki rose by exactly what the shelves lost.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Items window and automatic selling. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    /**
     * Labels of the toggle between the held and on-sale lists; the newline is part of the button
     * text.
     */
    private static final String TO_SALE = "切换至\n贩卖中", TO_HELD = "切换至\n持有";
    private GameDriver game;
    private PlayerData pd;

    /** itemdata.csv rows (name, reference price), in the game's item order. */
    private static List<String[]> rows() throws IOException {
        // Skips the header, then keeps columns 0 and 3 of each line, split on plain commas, so
        // each line needs at least four fields.
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment
                .getApplication().getAssets().open("data/itemdata.csv"), "UTF-8"));
        in.readLine();
        for (String line; (line = in.readLine()) != null;) {
            String[] f = line.split(",");
            rows.add(new String[] {f[0], f[3]});
        }
        return rows;
    }

    /** Saved game with this yaruki and, per item (name or index): held, price, on sale. */
    private void start(int yaruki, Object... items) throws IOException {
        List<String> names = new ArrayList<String>();
        for (String[] row : rows()) {
            names.add(row[0]);
        }
        SharedPreferences.Editor save = GameDriver.prefs().edit().putBoolean("onGame", true)
                .putBoolean("isOpeningEnd", true).putInt("money", 100).putInt("yaruki", yaruki);
        // Items come in fours: name or index, held, price, on sale. A name becomes its csv row
        // index, e.g. ("旧书", 5, 0, 0) writes id_num_i=5, id_price_i=0 and id_onsell_i=0 for that
        // row.
        for (int i = 0; i < items.length; i += 4) {
            int id = items[i] instanceof String ? names.indexOf(items[i]) : (Integer) items[i];
            save.putInt("id_num_" + id, (Integer) items[i + 1])
                    .putInt("id_price_" + id, (Integer) items[i + 2])
                    .putInt("id_onsell_" + id, (Integer) items[i + 3]);
        }
        save.commit();
        game = GameDriver.launch();
        pd = game.activity.pd;
    }

    private int id(String name) {
        return game.activity.gd.getIDCNumber(name);
    }

    /** Turns the number dialog's digits from one value to another with the up arrows, then OK. */
    private void dial(int from, int to) {
        // Four digits, thousands first, are tapped at x = 240 + 80i, each as many times as its
        // upward distance mod 10. For 0 to 45 that is 0, 0, 4 and 5 taps.
        for (int i = 0, p = 1000; i < 4; i++, p /= 10) {
            for (int k = (to / p % 10 - from / p % 10 + 10) % 10; k > 0; k--) {
                game.tap(240 + 80 * i, 150);
            }
        }
        game.tap("OK");
    }

    private void act(String item, String action) {
        game.tap(item);
        game.tap(action);
    }

    @Test
    public void pricePutOnSaleAndTakeBack() throws Exception {
        // Five 旧书: OK stays hidden until a price is set. 45 is then dialled and 3 go on sale,
        // leaving 2 held.
        start(50, "旧书", 5, 0, 0);
        int book = id("旧书");
        game.tap("道具");
        act("旧书", "卖出");
        assertFalse(game.texts().contains("OK"));
        game.tap("制定价格");
        dial(0, 45);
        assertEquals(45, pd.getIDprice(book));
        game.tap("卖出");
        dial(0, 3);
        assertEquals(2, pd.getIDnum(book));
        assertEquals(3, pd.getIDonsell(book));
        game.tap("返回");
        // Opening the on-sale list clears canSell.
        game.tap(TO_SALE);
        assertFalse(game.activity.gd.canSell);
        act("旧书", "返回至\n持有");
        // Asking for 9 back with only 3 on sale returns the 3: 5 held and none on sale.
        dial(0, 9);
        assertEquals(5, pd.getIDnum(book));
        assertEquals(0, pd.getIDonsell(book));
        assertTrue(game.texts().contains("贩卖中道具　页 1/1"));
        assertFalse(game.texts().contains("旧书"));
        game.tap(TO_HELD);
        assertTrue(game.activity.gd.canSell);
        // (35, 75) closes the window; the price must be in the save.
        game.tap(35, 75);
        assertFalse(game.texts().contains(TO_SALE));
        assertEquals(45, GameDriver.prefs().getInt("id_price_" + book, 0));
    }

    @Test
    public void takeApartAndProcessCostThreeYaruki() throws Exception {
        // Yaruki 8: taking apart one 夹子 gives one 弹簧, and processing one mushroom leaves 2 yaruki.
        // A second process at 2 changes nothing.
        start(8, "夹子", 2, 0, 0, "可疑的蘑菇", 2, 0, 0);
        game.tap("道具");
        act("夹子", "解体");
        assertEquals(1, pd.getIDnum(id("夹子")));
        assertEquals(1, pd.getIDnum(id("弹簧")));
        game.tap("返回");
        act("可疑的蘑菇", "加工");
        assertEquals(1, pd.getIDnum(id("可疑的蘑菇")));
        assertEquals(1, pd.getIDnum(id("干蘑菇")));
        assertEquals(2, pd.getYaruki());
        game.tap("加工");
        assertEquals(1, pd.getIDnum(id("可疑的蘑菇")));
        assertEquals(1, pd.getIDnum(id("干蘑菇")));
        assertEquals(2, pd.getYaruki());
    }

    @Test
    public void combineByRecipeOnly() throws Exception {
        // Yaruki 7. Picking the same item twice unselects it. 橡皮筋 with 弹珠 is no recipe and costs
        // nothing. 方便筷 with 橡皮筋 makes one 橡皮筋枪 for 4 (7 to 3). Another try at 3 makes nothing.
        start(7, "方便筷", 2, 0, 0, "橡皮筋", 2, 0, 0, "弹珠", 1, 0, 0);
        game.tap("道具");
        act("橡皮筋", "组合");
        act("橡皮筋", "组合\n解除选择");
        game.tap("橡皮筋");
        assertFalse(game.texts().contains("组合\n解除选择"));
        game.tap("组合");
        act("弹珠", "组合");
        assertTrue(game.texts().contains("什么都没发生。"));
        assertEquals(7, pd.getYaruki());
        assertEquals(1, pd.getIDnum(id("弹珠")));
        game.tap("返回");
        act("方便筷", "组合");
        assertEquals(3, pd.getYaruki());
        assertEquals(1, pd.getIDnum(id("方便筷")));
        assertEquals(1, pd.getIDnum(id("橡皮筋")));
        assertEquals(1, pd.getIDnum(id("橡皮筋枪")));
        assertTrue(game.texts().contains("橡皮筋枪完成啦！"));
        game.tap("组合");
        assertEquals(1, pd.getIDnum(id("方便筷")));
        assertEquals(1, pd.getIDnum(id("橡皮筋枪")));
    }

    @Test
    public void pagesWrapAround() throws Exception {
        // Seven held items span two pages: (745, 215) pages forward and wraps 2 to 1, and (55,
        // 215) pages back and wraps 1 to 2.
        start(50, "塑料袋", 1, 0, 0, "旧书", 1, 0, 0, "方便筷", 1, 0, 0, "橡皮筋", 1, 0, 0,
                "杯面容器", 1, 0, 0, "夹子", 1, 0, 0, "铅笔", 1, 0, 0);
        game.tap("道具");
        assertTrue(game.texts().contains("持有道具　页 1/2"));
        assertFalse(game.texts().contains("铅笔"));
        game.tap(745, 215);
        assertTrue(game.texts().contains("持有道具　页 2/2"));
        assertTrue(game.texts().contains("铅笔"));
        assertFalse(game.texts().contains("旧书"));
        game.tap(745, 215);
        assertTrue(game.texts().contains("持有道具　页 1/2"));
        game.tap(55, 215);
        assertTrue(game.texts().contains("持有道具　页 2/2"));
    }

    @Test
    public void saleListPausesSellingUntilClosed() throws Exception {
        // One 旧书 on sale at 20. Nothing sells in 10 s while the sale list is open; after closing,
        // a message shows and the shelf drops within 5 s.
        start(50, "旧书", 0, 1, 20);
        game.tap("道具");
        game.tap(TO_SALE);
        int shelf = pd.getIDonsell(id("旧书"));
        game.run(10);
        assertEquals(shelf, pd.getIDonsell(id("旧书")));
        game.tap(35, 75);
        assertTrue(game.texts().contains("贩卖重新开始了。"));
        game.run(5);
        assertTrue(pd.getIDonsell(id("旧书")) < shelf);
    }

    @Test
    public void fairPricesSellWithinSeconds() throws Exception {
        List<String[]> rows = rows();
        List<Object> save = new ArrayList<Object>();
        for (int i = 0; i < 20; i++) {
            // Items 0 to 19 are not held, and each has one on sale at its csv reference price.
            save.addAll(List.of(i, 0, Integer.parseInt(rows.get(i)[1]), 1));
        }
        start(50, save.toArray());
        game.run(15);
        int sold = 0, earned = 0;
        for (int i = 0; i < 20; i++) {
            // 1 - onsell is 1 for a sold item and 0 otherwise; each sale must add its price to the
            // 100 and 1 yaruki to the 50.
            sold += 1 - pd.getIDonsell(i);
            earned += (1 - pd.getIDonsell(i)) * pd.getIDprice(i);
        }
        assertTrue(sold > 0);
        assertEquals(100 + earned, pd.getMoney());
        assertEquals(50 + sold, pd.getYaruki());
    }

    @Test
    public void priceRatioSetsYarukiGainAndOverpricedNeverSells() throws Exception {
        List<String[]> rows = rows();
        List<Object> save = new ArrayList<Object>();
        List<Integer> over = new ArrayList<Integer>();
        for (int i = 0; i < rows.size(); i++) {
            int price = Integer.parseInt(rows.get(i)[1]);
            // Items 0 to 9 go at half the reference price and 10 to 29 at 1.5 times. Up to 20
            // later items whose price divides by 5 go at 1.6 times, so price * 8 / 5 is exact.
            if (i < 10) {
                save.addAll(List.of(i, 0, price / 2, 1));
            } else if (i < 30) {
                save.addAll(List.of(i, 0, price * 3 / 2, 1));
            } else if (price % 5 == 0 && over.size() < 20) {
                save.addAll(List.of(i, 0, price * 8 / 5, 1));
                over.add(i);
            }
        }
        start(20, save.toArray());
        game.run(20);
        int cheap = 0, pricey = 0, earned = 0;
        for (int i = 0; i < 30; i++) {
            earned += (1 - pd.getIDonsell(i)) * pd.getIDprice(i);
            if (i < 10) {
                cheap += 1 - pd.getIDonsell(i);
            } else {
                pricey += 1 - pd.getIDonsell(i);
            }
        }
        assertTrue(cheap > 0 && pricey > 0);
        assertEquals(100 + earned, pd.getMoney());
        // Half-price sales add no yaruki and 1.5x sales add 3 each; e.g. 4 such sales from 20 give
        // 32.
        assertEquals(20 + 3 * pricey, pd.getYaruki());
        for (int i : over) {
            assertEquals(1, pd.getIDonsell(i));
        }

        // Setting the first item back to its reference price makes getIDper 1.
        pd.setIDprice(rows.get(0)[0], Integer.parseInt(rows.get(0)[1]));
        assertEquals(1f, pd.getIDper(0), 0.001);
    }
}
