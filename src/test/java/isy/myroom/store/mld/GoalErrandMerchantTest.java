/*
 * Checks the money goal, errands and the merchant against saved games. Each test writes
 * SharedPreferences through save, launches through GameDriver, taps fixed points in the 800x480
 * screen and reads results from the activity's PlayerData and the saved preferences. run()
 * advances game time so timed things happen: sales, errand returns and merchant arrivals and
 * departures. The points used are (665, 50) for the goal button, (520, 240) for errands, (700,
 * 240) for the merchant, and (210, 205), (465, 205) or (465, 310) for dialog choices.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money goal, errands and the merchant. */
@RunWith(RobolectricTestRunner.class)
public class GoalErrandMerchantTest {

    /**
     * A save past the opening with this progress and money; callers chain more keys onto the
     * editor before launch commits it.
     */
    private static SharedPreferences.Editor save(int progress, int money) {
        return GameDriver.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true)
                .putInt("progress", progress).putInt("money", money);
    }

    /**
     * Commits before launching, so the new activity reads the save.
     */
    private static GameDriver launch(SharedPreferences.Editor save) {
        save.commit();
        return GameDriver.launch();
    }

    @Test
    public void goalButtonPlaysTheNextEventAndRaisesProgress() {
        // With progress 0 and 1000 money, the goal tap must open the next event and raise progress
        // to 1, both in memory and in the save.
        GameDriver game = launch(save(0, 1000));
        game.tap(665, 50);
        game.waitFor(2);
        assertTrue(game.scene() instanceof EventScene);
        assertTrue(game.describe(), game.texts().contains("咚咚咚。有人在敲门。"));
        assertEquals(1, game.activity.pd.getProgress());
        assertEquals(1, GameDriver.prefs().getInt("progress", 0));
    }

    @Test
    public void goalButtonComesWithASaleReachingTheTarget() {
        // 999 money and one item on the shelf priced 1: the loop runs at most 60 half-seconds, or
        // 30 s of game time, until that sale reaches 1000, the amount that worked in the test
        // above.
        GameDriver game = launch(save(0, 999).putInt("id_onsell_0", 1).putInt("id_price_0", 1));
        for (int i = 0; i < 60 && game.activity.pd.getMoney() < 1000; i++) {
            game.run(0.5);
        }
        assertEquals(0, game.activity.pd.getRequestSituation());
        game.tap(665, 50);
        game.waitFor(2);
        assertTrue(game.scene() instanceof EventScene);
        assertEquals(1, game.activity.pd.getProgress());
    }

    @Test
    public void spendingBelowTheTargetTakesTheGoalAway() {
        // Starting at 3000 with rqStatus 2, the errand taps spend money; afterwards the goal tap
        // must stay in MainScene with progress unchanged.
        GameDriver game = launch(save(1, 3000).putInt("rqStatus", 2));
        game.tap(520, 240);
        game.tap(210, 205);
        game.tap(665, 50);
        game.waitFor(2);
        assertTrue(game.scene() instanceof MainScene);
        assertEquals(1, game.activity.pd.getProgress());
        assertFalse(game.activity.pd.getmsVisit());
    }

    @Test
    public void theLastGoalPlaysTheEndingAndLeavesNoTarget() {
        // Progress 3 with 100000 is the last goal: the ending is skipped through its menu, and a
        // later goal tap stays in MainScene with progress 4.
        GameDriver game = launch(save(3, 100000));
        game.tap(665, 50);
        game.waitFor(2);
        assertNotNull(game.describe(), textWith(game, "终于……终于攒够十万日元了！"));
        game.tap("事件\n跳过");
        game.tap("跳过！");
        game.waitFor(2);
        assertTrue(game.texts().contains("完成!!"));
        game.tap(665, 50);
        game.waitFor(2);
        assertTrue(game.scene() instanceof MainScene);
        assertEquals(4, game.activity.pd.getProgress());
    }

    /**
     * The first visible text containing part, or null; used where only part of a text is known.
     */
    private static String textWith(GameDriver game, String part) {
        for (String t : game.texts()) {
            if (t.contains(part)) {
                return t;
            }
        }
        return null;
    }

    /**
     * For each result line ending in 个, except the 报纸 line, it splits name and count at the colon.
     * The name must be in the field's list and the held count must equal the count, e.g. "齿轮:2个"
     * needs 齿轮 in field and getIDnum("齿轮") == 2.
     */
    private static void assertItemsGiven(GameDriver game, String result, String field) {
        for (String line : result.split("\n")) {
            if (line.endsWith("个") && !line.startsWith("报纸")) {
                String[] nameAndCount = line.substring(0, line.length() - 1).split(":");
                assertTrue(line, field.contains(nameAndCount[0]));
                assertEquals(line, Integer.parseInt(nameAndCount[1]),
                        game.activity.pd.getIDnum(nameAndCount[0]));
            }
        }
    }

    @Test
    public void errandResultGivesItemsThenAPaidFieldBringsTheKnockBack() {
        // rqStatus 1 with rqField 2 is a returned errand. Its message shows at launch, and the
        // errand tap gives one 报纸 plus items from the first list.
        GameDriver game = launch(save(1, 500).putInt("rqStatus", 1).putInt("rqField", 2));
        PlayerData pd = game.activity.pd;
        assertTrue(game.texts().contains("似乎拿回什么东西来了。"));
        game.tap(520, 240);
        String result = textWith(game, "报纸:1个");
        assertItemsGiven(game, result, "弹簧 金属片 齿轮 螺丝 管子 灯");
        assertEquals(1, pd.getIDnum("报纸"));
        game.tap("OK");
        // Sending out again costs 200 (500 down to 300), resets the status to 0 and the saved
        // field to 0.
        game.tap(210, 205);
        assertEquals(300, pd.getMoney());
        assertEquals(0, pd.getRequestSituation());
        assertEquals(0, GameDriver.prefs().getInt("rqField", -1));
        // getRequestTime is divided by 60 to give seconds; half a second more lets the errand come
        // back before the tap.
        game.run(pd.getRequestTime() / 60.0 + 0.5);
        game.tap(520, 240);
        assertEquals(2, pd.getIDnum("报纸"));
        // The second return draws from the other list, and 报纸 rises to 2.
        assertItemsGiven(game, textWith(game, "报纸:1个"), "塑料袋 空罐子 骰子 可爱的花 纸屑 旧书");
    }

    @Test
    public void fieldsBeyondTheMoneyOrTheProgressChargeNothing() {
        // With 300 money at progress 1: (465, 310) leaves the menu open, and (465, 205) says the
        // money is short, charging nothing and keeping the status.
        GameDriver game = launch(save(1, 300).putInt("rqStatus", 2));
        PlayerData pd = game.activity.pd;
        game.tap(520, 240);
        assertTrue(game.texts().contains("去哪里呢？"));
        game.tap(465, 310);
        assertTrue(game.texts().contains("去哪里呢？"));
        game.tap(465, 205);
        assertNotNull(game.describe(), textWith(game, "钱有点不够啊！"));
        assertEquals(300, pd.getMoney());
        assertEquals(2, pd.getRequestSituation());
        game.tap("取消");
        assertFalse(game.texts().contains("取消"));
        game.tap(520, 240);
        assertTrue(game.texts().contains("去哪里呢？"));
        // getIDnum gives -1 here, so no 报纸 was ever given.
        assertEquals(-1, pd.getIDnum("报纸"));

        // At progress 3 with 1000 money, (465, 310) is accepted: it takes all 1000 and sets field
        // 3.
        game = launch(save(3, 1000).putInt("rqStatus", 2));
        game.tap(520, 240);
        game.tap(465, 310);
        assertEquals(0, game.activity.pd.getMoney());
        assertEquals(3, game.activity.pd.getRequestField());
    }

    @Test
    public void merchantArrivesAndSellsASlotOnce() {
        // Progress 2 with nextMStime 120: two seconds of game time must bring the merchant.
        GameDriver game = launch(save(2, 10000).putInt("nextMStime", 120));
        PlayerData pd = game.activity.pd;
        assertFalse(pd.getmsVisit());
        game.run(2);
        assertTrue(pd.getmsVisit());
        assertTrue(game.texts().contains("「您好，我来卖东西了」"));
        game.tap(700, 240);
        assertTrue(game.texts().contains("本次是这个商品～"));
        String good = game.activity.gd.Shohin[0];
        // The unit price is four times the good's rPrice, and a buy takes 1 to 3 units. For
        // example, rPrice 50 and 2 units cost 400.
        int price = game.activity.gd.getIDC(good).getrPrice() * 4;
        game.tap(210, 205);
        int bought = pd.getIDnum(good);
        assertTrue(bought >= 1 && bought <= 3);
        assertEquals(10000 - price * bought, pd.getMoney());
        assertTrue(game.texts().contains("感谢购买！"));
        // A second confirm buys nothing more: count and money stay.
        game.tap(210, 205);
        assertEquals(bought, pd.getIDnum(good));
        assertEquals(10000 - price * bought, pd.getMoney());
    }

    @Test
    public void tooLittleMoneyBuysNothingAndClosingSchedulesTheNextVisit() {
        // The merchant is already here and only 100 money is held, so tapping the slot for
        // Shohin[3] buys nothing and its count stays -1.
        GameDriver game = launch(save(2, 100).putBoolean("msVisit", true).putInt("mscount", 3500));
        PlayerData pd = game.activity.pd;
        game.tap(700, 240);
        String good = game.activity.gd.Shohin[3];
        game.tap(465, 310);
        assertTrue(game.texts().contains("那个，似乎钱不够啊…"));
        assertEquals(100, pd.getMoney());
        assertEquals(-1, pd.getIDnum(good));
        game.run(3);
        assertTrue(pd.getmsVisit());
        game.tap("购物\n结束");
        assertFalse(pd.getmsVisit());
        // Closing draws the next visit time in [5400, 10800) and saves it.
        assertTrue(pd.getNextMStime() >= 5400 && pd.getNextMStime() < 10800);
        assertEquals(pd.getNextMStime(), GameDriver.prefs().getInt("nextMStime", 0));
        assertTrue(game.texts().contains("「欢迎再次惠顾～」"));
        game.tap(700, 240);
        assertFalse(game.texts().contains("本次是这个商品～"));
    }

    @Test
    public void merchantLeavesByItselfAfterAMinute() {
        // The same saved mscount as above; this time no tap is made, and two seconds end the visit
        // by itself with the same range for the next time.
        GameDriver game = launch(save(2, 10000).putBoolean("msVisit", true).putInt("mscount", 3500));
        PlayerData pd = game.activity.pd;
        assertTrue(pd.getmsVisit());
        game.run(2);
        assertFalse(pd.getmsVisit());
        assertTrue(pd.getNextMStime() >= 5400 && pd.getNextMStime() < 10800);
        assertTrue(game.texts().contains("「又要重置时间咯～」"));
        game.tap(700, 240);
        assertFalse(game.texts().contains("本次是这个商品～"));
    }
}
