/*
 * Exercises each menu button from the room: close, volume, the special-music switch, screen reset,
 * the yaruki video, game end and share. start seeds a known save (money 1234, rqcount 7, mscount
 * 5) and opens the menu. The helpers read the BGM's MediaPlayer and a sound effect's volume, so
 * tests can check what the settings applied.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import java.text.NumberFormat;

import miroTo.BaseScene;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The menu: close, volume, special music, screen reset, yaruki video, game end, share. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Replaced by a fresh launch in the restart test, so the helpers always read the current game.
     */
    private GameDriver game;

    private void start(int yaruki, boolean exMusicLoop) {
        GameDriver.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true)
                .putInt("money", 1234).putInt("yaruki", yaruki).putInt("rqcount", 7)
                .putInt("mscount", 5).putBoolean("exMusicLoop", exMusicLoop).commit();
        game = GameDriver.launch();
        game.tap("菜单");
    }

    private MediaPlayer bgm() {
        return ((Music[]) GameDriver.field(game.scene(), "bgm"))[0].getMediaPlayer();
    }

    /**
     * Reads mVolume of the first entry in game.activity.gd.se, which is the volume that sound
     * effect plays at.
     */
    private float seVolume() {
        return (Float) GameDriver.field(game.activity.gd.se.get(0), "mVolume");
    }

    @Test
    public void closeHandsTouchesBackToTheRoom() {
        start(50, false);
        // A tap at (50, 90) spends 3 yaruki in the room. With the menu open it does nothing; after
        // closing, the same tap takes 50 to 47.
        game.tap(50, 90);
        assertEquals(50, game.activity.pd.getYaruki());
        game.tap("关闭");
        assertFalse(game.texts().contains("音量调节"));
        game.tap(50, 90);
        assertEquals(47, game.activity.pd.getYaruki());
    }

    @Test
    public void volumeLevelsCycleApplyAndSurviveARestart() {
        start(50, false);
        game.tap("音量调节");
        // Each tap steps the BGM level down from 3, and 0 wraps back to 3. Each level's getVolume
        // value must reach the player's left channel.
        int[] levels = {2, 1, 0, 3, 2};
        for (int level : levels) {
            game.tap("BGM音量:" + game.activity.pd.vol_bgm);
            assertEquals(level, game.activity.pd.vol_bgm);
            assertEquals(game.activity.pd.getVolume(level), shadowOf(bgm()).getLeftVolume(), 0);
        }
        // Sound volume steps 3, 2, 1 the same way, and level 1 plays at 0.4.
        game.tap("声音音量:3");
        game.tap("声音音量:2");
        assertEquals(1, game.activity.pd.vol_se);
        assertEquals(0.4f, seVolume(), 0);
        game.tap("OK");
        // OK leaves the volume panel for the menu, which shows 干劲回复.
        assertTrue(game.texts().contains("干劲回复"));

        // After a full pause, stop and destroy, a new launch must load both levels back; BGM level
        // 2 gives 0.8.
        game.controller.pause().stop().destroy();
        game = GameDriver.launch();
        assertEquals(2, game.activity.pd.vol_bgm);
        assertEquals(1, game.activity.pd.vol_se);
        assertEquals(0.8f, shadowOf(bgm()).getLeftVolume(), 0);
        assertEquals(0.4f, seVolume(), 0);
    }

    @Test
    public void specialMusicLoopsOnTwoPlayersUntilTheSceneReleasesThem() throws Exception {
        start(50, false);
        game.tap("播放特殊音乐");
        // The label shows the current state, off here. Tapping switches it on, and the scene
        // reloads during the wait.
        game.tap("现在特殊播放\n关");
        game.waitFor(1);
        assertTrue(game.activity.pd.exMusicLoop);
        assertTrue(GameDriver.prefs().getBoolean("exMusicLoop", false));
        BaseScene scene = game.scene();
        MediaPlayer[] exmp = (MediaPlayer[]) GameDriver.field(scene, "exmp");
        // Special music plays at full volume on exmp, with rsl set and a live loop thread, while
        // the normal BGM is stopped.
        assertTrue(exmp[0].isPlaying());
        assertEquals(1f, shadowOf(exmp[0]).getLeftVolume(), 0);
        assertNotNull(GameDriver.field(scene, "rsl"));
        Thread loop = (Thread) GameDriver.field(scene, "threadSoundLoop");
        assertTrue(loop.isAlive());
        assertFalse(bgm().isPlaying());

        game.tap("菜单");
        game.tap("画面重置");
        game.tap("重置");
        game.waitFor(1);
        // After a screen reset, the loop thread ends within a second and the scene clears rsl and
        // its exmp slot. exmp was fetched before the reset, so the null shows that the same array
        // was emptied.
        loop.join(1000);
        assertFalse(loop.isAlive());
        assertNull(GameDriver.field(scene, "rsl"));
        assertNull(exmp[0]);
    }

    @Test
    public void specialMusicOffReloadsWithTheNormalTrack() {
        start(50, true);
        game.tap("播放特殊音乐");
        game.tap("现在特殊播放\n开");
        // A pause and resume before the reload must not restart the normal BGM early.
        game.controller.pause();
        game.controller.resume();
        assertFalse(bgm().isPlaying());
        game.waitFor(1);
        assertFalse(game.activity.pd.exMusicLoop);
        assertFalse(GameDriver.prefs().getBoolean("exMusicLoop", true));
        assertNull(((MediaPlayer[]) GameDriver.field(game.scene(), "exmp"))[0]);
        assertTrue(bgm().isPlaying());
    }

    @Test
    public void screenResetReloadsTheRoomAndCancelReturnsToTheMenu() {
        start(50, false);
        // The old scene is kept to prove that the reset builds a new MainScene while the money of
        // 1234 stays.
        BaseScene before = game.scene();
        game.tap("画面重置");
        // Cancel returns to the menu, whose 游戏结束 button is visible again.
        game.tap("取消");
        assertTrue(game.texts().contains("游戏结束"));
        game.tap("画面重置");
        game.tap("重置");
        game.waitFor(1);
        assertTrue(game.scene() instanceof MainScene);
        assertNotSame(before, game.scene());
        assertEquals(1234, game.activity.pd.getMoney());
    }

    @Test
    public void watchingTheVideoGivesFiftyYarukiUpToTheMaximum() {
        start(30, false);
        game.tap("干劲回复");
        game.tap("观看");
        // The first view gives 30 + 50 = 80. A second view gives 80 + 50, capped at 100.
        assertEquals(80, game.activity.pd.getYaruki());
        game.tap("观看");
        assertEquals(100, game.activity.pd.getYaruki());
    }

    @Test
    public void anUnpreparedVideoOnlyShowsAToast() {
        start(30, false);
        // With amrd paused, the video is not prepared, so watching gives no yaruki and only a
        // toast appears.
        game.activity.amrd.onPause();
        game.tap("干劲回复");
        game.tap("观看");
        assertEquals(30, game.activity.pd.getYaruki());
        assertEquals("视频播放失败\n请重新启动游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameEndSavesAndFinishes() {
        start(50, false);
        long before = System.currentTimeMillis();
        // rqcount is changed after launch, so a saved 9 rather than the seeded 7 proves that the
        // end writes the current state.
        game.activity.pd.rqcount = 9;
        game.tap("游戏结束");
        assertTrue(game.activity.isFinishing());
        assertTrue(GameDriver.prefs().getLong("lasttime", 0) >= before);
        assertFalse(GameDriver.prefs().getBoolean("onGame", true));
        assertEquals(1234, GameDriver.prefs().getInt("money", -1));
        assertEquals(9, GameDriver.prefs().getInt("rqcount", -1));
    }

    @Test
    public void shareSendsTheMoney() {
        start(50, false);
        // (745, 65) is the share button. The sent text holds the money formatted in the default
        // locale, for example 1,234日元.
        game.tap(745, 65);
        Intent sent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .contains(NumberFormat.getNumberInstance().format(1234) + "日元"));
    }
}
