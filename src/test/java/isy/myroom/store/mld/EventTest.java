/*
 * Drives the opening story through GameDriver. Each test launches fresh, taps past the title into
 * the event scene, and then does one of three things: taps through the talk, uses the skip menu,
 * or feeds the scene a custom talk CSV. The opening is expected to hand over to MainScene and save
 * the flags that let a later launch go straight there. The CSV test calls the scene's private
 * reader with an activity whose Resources read a temporary zip holding
 * assets/data/event/event_opening.csv.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import miroTo.MultiSceneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The opening and the event scene's talk and skip menu. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * The first talk line as one Text with its newline, since texts() returns whole strings and
     * contains matches only the full text.
     */
    private static final String FIRST_LINE = "六叠大的小房间。\n房租已经拖欠了好几个月。";

    /**
     * Shared start for every test: taps the title label, waits 1.5 s of game time plus any
     * loading, and checks that the first line is showing.
     */
    private GameDriver startOpening() {
        GameDriver game = GameDriver.launch();
        game.tap("游戏开始");
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof EventScene);
        assertTrue(game.texts().contains(FIRST_LINE));
        return game;
    }

    @Test
    public void theOpeningPlaysOnceAndEndsInTheMainScene() {
        GameDriver game = startOpening();
        // Nine taps on the screen middle must each leave the event running; the tenth tap after
        // the loop is expected to end it.
        for (int line = 1; line < 10; line++) {
            game.tap(400, 300);
            assertTrue(game.scene() instanceof EventScene);
        }
        game.tap(400, 300);
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof MainScene);
        assertTrue(GameDriver.prefs().getBoolean("isOpeningEnd", false));
        assertTrue(GameDriver.prefs().getBoolean("onGame", false));

        // launch() resets SPUtil's instance, so the second run reads the saved flags again and the
        // same label must lead straight to MainScene.
        game.back();
        game = GameDriver.launch();
        game.tap("游戏开始");
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof MainScene);
    }

    @Test
    public void theSkipMenuCancelsReloadsOrSkips() {
        GameDriver game = startOpening();
        game.tap(400, 300);
        // The first visible text after one tap is taken as the second line, for comparing once the
        // menu closes.
        String second = game.texts().get(0);
        // The top-right corner opens the skip menu.
        game.tap(720, 30);
        assertTrue(game.texts().contains("跳过！"));
        // A tap on the menu area must not advance the talk: the first text stays the same.
        game.tap(400, 120);
        assertEquals(second, game.texts().get(0));
        game.tap("还是算了");
        // After cancelling, taps advance the talk again and the menu's text is gone.
        game.tap(400, 300);
        assertTrue(!game.texts().contains(second) && !game.texts().contains("跳过！"));

        game.tap(720, 30);
        game.tap("重新载入");
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof EventScene);
        assertTrue(game.texts().contains(FIRST_LINE));

        game.tap(720, 30);
        game.tap("跳过！");
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof MainScene);
    }

    @Test
    public void talkRowsKeepEmptyFieldsAndSkipABlankLastLine() throws Exception {
        GameDriver game = startOpening();
        // A zip named .apk, so AssetManager.addAssetPath can serve its entries as assets.
        File apk = File.createTempFile("event", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/data/event/event_opening.csv"));
            // A header, two rows with the first text field empty, then a blank last line: the
            // reader must keep "" as a text and make no row of the blank line.
            zip.write("chara_l,chara_r,talking,text\n田奈子,无,0,\n无,无,0,……\n\n"
                    .getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources shown = game.activity.getResources();
        Resources edited = new Resources(assets, shown.getDisplayMetrics(), shown.getConfiguration());
        // An unattached activity whose getResources returns the zip-backed Resources; it is the
        // argument readCSVTalkData reads from.
        MultiSceneActivity reader = new MainActivity() {
            @Override
            public Resources getResources() {
                return edited;
            }
        };
        // The scene's private row list is cleared first, so the size check counts only rows from
        // this read.
        List<?> rows = (List<?>) GameDriver.field(game.scene(), "artl");
        rows.clear();
        Method read = EventScene.class.getDeclaredMethod("readCSVTalkData", MultiSceneActivity.class);
        read.setAccessible(true);
        read.invoke(game.scene(), reader);
        assertEquals(2, rows.size());
        assertEquals("", GameDriver.field(rows.get(0), "texts"));
        assertEquals("……", GameDriver.field(rows.get(1), "texts"));
    }
}
