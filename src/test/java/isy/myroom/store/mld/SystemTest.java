/*
 * Covers what happens around the game loop: yaruki gained while the app was closed, the banner's
 * visibility per scene, music across pause and resume, and the backup file. launchMain seeds a
 * mid-game save with a last-exit time and a yaruki value before launching.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.List;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Offline gain, the banner, pause and resume, and the backup file. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    private static GameDriver launchMain(long lasttime, int yaruki) {
        GameDriver.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true)
                .putLong("lasttime", lasttime).putInt("yaruki", yaruki).commit();
        return GameDriver.launch();
    }

    private static Music bgm(GameDriver game) {
        return ((Music[]) GameDriver.field(game.scene(), "bgm"))[0];
    }

    @Test
    public void offlineGainIsOneYarukiPerWholeMinuteUpToTheMaximum() {
        long now = System.currentTimeMillis();
        // 150000 ms is 2.5 minutes, so two whole minutes give 10 + 2 = 12. A gap of a day is
        // capped at 100. A lasttime of 0 and a time in the future both add nothing.
        assertEquals(12, launchMain(now - 150000, 10).activity.pd.getYaruki());
        assertEquals(100, launchMain(now - 86400000L, 10).activity.pd.getYaruki());
        assertEquals(10, launchMain(0, 10).activity.pd.getYaruki());
        assertEquals(10, launchMain(now + 600000, 10).activity.pd.getYaruki());
    }

    @Test
    public void theBannerShowsInTheMainSceneOnlyAndMusicFollowsPauseAndResume() {
        GameDriver game = launchMain(0, 50);
        View banner = game.activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(bgm(game).isPlaying());
        // Pausing the activity stops the BGM, and resuming starts it again.
        game.controller.pause();
        assertFalse(bgm(game).isPlaying());
        game.controller.resume();
        assertTrue(bgm(game).isPlaying());

        // Sets money to 1000 with flag_moneyDraw, runs one tick to draw it, then taps at (665,
        // 50). This leads to an EventScene, where the banner is GONE.
        game.activity.pd.setMoney(1000);
        game.activity.pd.flag_moneyDraw = true;
        game.run(0.1);
        game.tap(665, 50);
        game.waitFor(1.5);
        assertTrue(game.scene() instanceof EventScene);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void specialMusicPlaysAgainAfterEachPauseAndResume() {
        // Set before launch so the room starts with special music. The two rounds check that it
        // returns after every pause and resume, not just the first.
        GameDriver.prefs().edit().putBoolean("exMusicLoop", true).commit();
        GameDriver game = launchMain(0, 50);
        for (int round = 0; round < 2; round++) {
            game.controller.pause();
            game.controller.resume();
            game.waitFor(1);
            MediaPlayer player = ((MediaPlayer[]) GameDriver.field(game.scene(), "exmp"))[0];
            assertTrue(player.isPlaying());
            assertNotNull(GameDriver.field(game.scene(), "rsl"));
            assertTrue(((Thread) GameDriver.field(game.scene(), "threadSoundLoop")).isAlive());
        }
    }

    @Test
    public void theBackupFileHoldsTheGame() throws Exception {
        GameDriver game = GameDriver.launch();
        game.activity.pd.setMoney(4321);
        ((TitleScene) game.scene()).exsave();
        // One tick lets the toast appear.
        game.run(0.1);
        assertEquals("数据生成结束", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "MakaiStore/data.mks");
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals("BackupData", lines.get(0));
        // The money, 4321, is the second @-separated field of the second line. The file has five
        // lines plus one per item ID.
        assertEquals("0@4321@100@false@", lines.get(1));
        assertEquals(game.activity.pd.getIDlength() + 5, lines.size());

        // An empty backup makes exload, called through reflection because it is private, fail with
        // the read-failed toast.
        Files.write(file.toPath(), new byte[0]);
        Method exload = TitleScene.class.getDeclaredMethod("exload");
        exload.setAccessible(true);
        exload.invoke(game.scene());
        assertEquals("读取失败", ShadowToast.getTextOfLatestToast());
    }
}
