/*
 * Drives the main room scene. Each test seeds a save that is mid-game and past the opening, with a
 * chosen yaruki. It then taps buttons by label or advances game time, and checks PlayerData and
 * the visible texts.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main scene's search, yaruki gauge, money panel and notice window. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The flags and the yaruki are committed before launch, so the launched game reads them.
     */
    private static GameDriver launchMain(int yaruki) {
        GameDriver.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true)
                .putInt("yaruki", yaruki).commit();
        return GameDriver.launch();
    }

    /**
     * Totals the held count of every item ID. Counts below zero add nothing, so an empty room
     * gives 0.
     */
    private static int itemsHeld(PlayerData pd) {
        int sum = 0;
        for (int i = 0; i < pd.getIDlength(); i++) {
            sum += Math.max(0, pd.getIDnum(i));
        }
        return sum;
    }

    @Test
    public void searchingCostsThreeYarukiAndFindsARoomItem() {
        GameDriver game = launchMain(10);
        game.tap("寻找道具");
        PlayerData pd = game.activity.pd;
        // Searching costs 3, so 10 - 3 = 7, and exactly one item is gained.
        assertEquals(7, pd.getYaruki());
        assertEquals(1, itemsHeld(pd));
        boolean told = false;
        for (String text : game.texts()) {
            // The |= keeps told true once any line is a quoted find message with one of the four
            // endings.
            told |= text.startsWith("「") && (text.endsWith("了！") || text.endsWith("啦。")
                    || text.endsWith("那里。") || text.endsWith("啦！"));
        }
        assertTrue(game.texts().toString(), told);
    }

    @Test
    public void searchingWithoutYarukiSpendsNothing() {
        GameDriver game = launchMain(2);
        game.tap("寻找道具");
        // With 2, below the cost of 3, the search spends nothing and finds nothing, and one of
        // four tired lines shows instead.
        assertEquals(2, game.activity.pd.getYaruki());
        assertEquals(0, itemsHeld(game.activity.pd));
        boolean complained = false;
        for (String text : game.texts()) {
            complained |= text.equals("没有干劲啊～。") || text.equals("总觉得没有干劲了…")
                    || text.equals("累了～。") || text.equals("稍微休息下…");
        }
        assertTrue(complained);
    }

    @Test
    public void yarukiComesBackOverTimeAndTheGaugeFollows() {
        GameDriver game = launchMain(50);
        Object ce = GameDriver.field(GameDriver.field(game.scene(), "yuc"), "ce");
        // The clip width is twice the yaruki: 50 gives 100 here, and 52 gives 104 after 30.5
        // seconds of game time.
        assertEquals(100f, (Float) GameDriver.field(ce, "clipWidth"), 0.01f);
        game.run(30.5);
        assertEquals(52, game.activity.pd.getYaruki());
        assertEquals(104f, (Float) GameDriver.field(ce, "clipWidth"), 0.01f);
    }

    @Test
    public void theMoneyPanelShowsTheMoney() {
        GameDriver game = launchMain(50);
        assertTrue(game.texts().contains("10日元"));
        game.activity.pd.plusMoney(1990);
        // The panel updates only after a tick. 10 + 1990 shows as 2,000, with a grouping comma.
        game.run(0.1);
        assertTrue(game.texts().contains("2,000日元"));
    }

    @Test
    public void noticesShowInTurnAndScrollAway() {
        GameDriver game = launchMain(50);
        for (int i = 1; i <= 7; i++) {
            game.activity.gd.setMEC("notice " + i, Color.WHITE);
        }
        // Seven notices are queued but only six show at once. Two seconds later notice 1 has
        // scrolled off and notice 7 has taken a place.
        game.run(0.2);
        assertTrue(game.texts().containsAll(java.util.Arrays.asList(
                "notice 1", "notice 2", "notice 3", "notice 4", "notice 5", "notice 6")));
        assertFalse(game.texts().contains("notice 7"));
        game.run(2);
        assertFalse(game.texts().contains("notice 1"));
        assertTrue(game.texts().contains("notice 7"));
    }
}
