/*
 * Walks the menu's three sub-scenes: how to play, event replay and the item book. The save helper
 * returns an uncommitted editor, so a test can add keys before launch commits it. Each scene is
 * then opened through the menu. Item counts and each event's first line are read from the CSV
 * assets, so expectations follow the data rather than fixed numbers.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Menu scenes: how to play, event replay and the item book. */
@RunWith(RobolectricTestRunner.class)
public class MenuScenesTest {
    /**
     * The eight how-to topic labels. The tests expect all of them to be visible whenever no topic
     * is open.
     */
    private static final List<String> TOPICS = Arrays.asList("游戏概要", "「干劲」", "寻找道具",
            "管理道具", "贩卖道具", "派去寻找", "行脚商", "赚钱提示");

    @Test
    public void howtoOpensATopicClosesItOnTheNextTapAndReturnsToMain() {
        GameDriver game = launch(save(0));
        open(game, "游戏方法");
        assertTrue(game.scene() instanceof HowtoScene);
        game.tap("行脚商");
        // An open topic replaces the list, so its label is gone and the first text is the topic's
        // body.
        assertFalse(game.texts().contains("行脚商"));
        assertTrue(game.texts().get(0).contains("行脚商人"));
        // A tap well away from any button closes the topic and brings the list back.
        game.tap(400, 400);
        assertTrue(game.texts().containsAll(TOPICS));
        game.tap("返回");
        game.waitFor(1);
        assertTrue(game.scene() instanceof MainScene);
    }

    @Test
    public void everyHowtoTopicHasItsOwnTextAndTheClosingTapPressesNothingBelow() {
        GameDriver game = launch(save(0));
        open(game, "游戏方法");
        Set<String> shown = new HashSet<String>();
        for (String topic : TOPICS) {
            game.tap(topic);
            List<String> texts = game.texts();
            // An open topic shows exactly one text. Collecting these into a set and comparing
            // sizes at the end proves that no two topics share a text.
            assertEquals(topic, 1, texts.size());
            shown.add(texts.get(0));
            // The closing tap at (90, 40) must not act on what lies beneath it; the scene is still
            // HowtoScene afterwards.
            game.tap(90, 40);
            assertTrue(game.texts().containsAll(TOPICS));
        }
        assertEquals(TOPICS.size(), shown.size());
        assertTrue(game.scene() instanceof HowtoScene);
    }

    @Test
    public void eventWatchReplaysAnEventUpToTheProgressWithoutChangingIt() {
        GameDriver game = launch(save(2));
        open(game, "观看事件");
        // At progress 2 only the first three events of ENUM_EVENTS are offered, in enum order.
        assertEquals(Arrays.asList("片头", "报纸配送来袭", "魔界行脚商人"), eventButtons(game));
        game.tap("魔界行脚商人");
        game.waitFor(1);
        assertTrue(game.scene() instanceof EventScene);
        assertTrue(game.describe(), showsText(game, firstTalk("gyosyo")));
        game.tap("事件\n跳过");
        game.tap("跳过！");
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof MainScene);
        // The replay leaves progress at 2 both in memory and in the save. The default of -1 tells
        // a missing key apart from a stored value.
        assertEquals(2, game.activity.pd.getProgress());
        assertEquals(2, GameDriver.prefs().getInt("progress", -1));
    }

    @Test
    public void eventWatchAtTheEndShowsTheStoryButNotTheOmakeAndGoesBack() {
        GameDriver game = launch(save(4));
        open(game, "观看事件");
        // At progress 4 all five story events are listed and the omake is not.
        assertEquals(Arrays.asList("片头", "报纸配送来袭", "魔界行脚商人", "房东的粗暴", "片尾"),
                eventButtons(game));
        game.tap("返回");
        game.waitFor(1);
        assertTrue(game.scene() instanceof MainScene);
    }

    @Test
    public void itemBookWithEveryItemSeenOpensTheOmakeEvent() {
        SharedPreferences.Editor save = save(4);
        // A stored count of 0 is enough for the book to name an item. An item with no key stays
        // ???, as the next test shows.
        for (int i = 0; i < itemCount(); i++) {
            save.putInt("id_num_" + i, 0);
        }
        GameDriver game = launch(save);
        open(game, "道具图鉴");
        assertTrue(game.scene() instanceof ZukanScene);
        // Entries read "No." + (index + 1) + " " + name.
        assertTrue(game.texts().contains("No.1 " + game.activity.gd.idc.get(0).getName()));
        game.tap("附加");
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof EventScene);
        assertTrue(game.describe(), showsText(game, firstTalk("omake")));
    }

    @Test
    public void itemBookPagesWrapBothWaysAndOneUnseenItemHidesTheOmake() {
        int n = itemCount();
        SharedPreferences.Editor save = save(4);
        for (int i = 0; i < n - 1; i++) {
            save.putInt("id_num_" + i, 0);
        }
        GameDriver game = launch(save);
        open(game, "道具图鉴");
        assertFalse(game.texts().contains("附加"));
        // There are eight entries per page, rounded up: n = 20 gives (20 + 7) / 8 = 3 pages.
        int pages = (n + 7) / 8;
        // The left arrow at (30, 220) wraps from page 1 to the last page. The right arrow at (770,
        // 220) wraps back to page 1.
        game.tap(30, 220);
        assertTrue(game.texts().contains("页 " + pages + "/" + pages));
        // Only the last item lacks a key, so No.n is ???, while No.(n - 1), which is index n - 2,
        // is named.
        assertTrue(game.texts().contains("No." + n + " ???"));
        assertTrue(game.texts().contains("No." + (n - 1) + " " + game.activity.gd.idc.get(n - 2).getName()));
        game.tap(770, 220);
        assertTrue(game.texts().contains("页 1/" + pages));
    }

    @Test
    public void anItemFoundInTheRoomIsNamedInTheBookAndOthersStayUnknown() {
        GameDriver game = launch(save(0));
        game.tap("寻找道具");
        int found = -1;
        // Keeps the highest held index. A single search yields one item.
        for (int i = 0; i < itemCount(); i++) {
            if (game.activity.pd.getIDnum(i) > 0) {
                found = i;
            }
        }
        assertTrue(found >= 0);
        open(game, "道具图鉴");
        // Taps the right arrow once per full page before the found item: found = 11 needs 11 / 8 =
        // 1 tap to reach page 2.
        for (int page = 0; page < found / 8; page++) {
            game.tap(770, 220);
        }
        List<String> texts = game.texts();
        assertTrue(texts.contains("No." + (found + 1) + " " + game.activity.gd.idc.get(found).getName()));
        // Checks that a neighbour on the same page stays unknown. No.found is index found - 1, the
        // item before. When found starts a page (found % 8 == 0), that item sits on the previous
        // page. No.(found + 2), index found + 1, is used instead; for example, found = 8 checks
        // No.10.
        int other = found % 8 == 0 ? found + 2 : found;
        assertTrue(texts.contains("No." + other + " ???"));
    }

    private static SharedPreferences.Editor save(int progress) {
        return GameDriver.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true)
                .putInt("progress", progress);
    }

    private static GameDriver launch(SharedPreferences.Editor save) {
        save.commit();
        return GameDriver.launch();
    }

    private static void open(GameDriver game, String menuButton) {
        game.tap("菜单");
        game.tap(menuButton);
        // Gives the scene change a second to finish.
        game.waitFor(1);
    }

    private static List<String> eventButtons(GameDriver game) {
        List<String> shown = new ArrayList<String>();
        // Scans in enum order, so the list comparison checks the order of the events as well as
        // which ones show.
        for (ENUM_EVENTS e : ENUM_EVENTS.values()) {
            if (game.texts().contains(e.getName())) {
                shown.add(e.getName());
            }
        }
        return shown;
    }

    private static boolean showsText(GameDriver game, String part) {
        for (String t : game.texts()) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> rows(String asset) {
        List<String> rows = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open(asset), StandardCharsets.UTF_8))) {
            // Skips the header row.
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                rows.add(line);
            }
        } catch (IOException e) {
            // An unreadable asset fails the test as an AssertionError rather than a checked
            // exception.
            throw new AssertionError(e);
        }
        return rows;
    }

    private static int itemCount() {
        return rows("data/itemdata.csv").size();
    }

    private static String firstTalk(String code) {
        // Returns the fourth comma-separated column (index 3) of the event's first data row.
        return rows("data/event/event_" + code + ".csv").get(0).split(",")[3];
    }
}
