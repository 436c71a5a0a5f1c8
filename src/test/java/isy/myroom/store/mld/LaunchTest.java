/*
 * Checks launch with and without a save: the title, its two link buttons, Back on the title, and
 * resuming a saved game. Each test launches MainActivity through GameDriver and checks the scene,
 * visible texts, started intents or saved preferences.
 */
package isy.myroom.store.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import miroTo.BTTextSprite;
import miroTo.BaseScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, title and Back. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallShowsTheTitle() {
        GameDriver game = GameDriver.launch();
        assertTrue(game.scene() instanceof TitleScene);
        assertTrue(game.texts().contains("游戏开始"));
    }

    @Test
    public void rightAlignedButtonsEndTheirTextInsideTheButton() {
        GameDriver game = GameDriver.launch();
        BaseScene title = game.scene();
        for (BTTextSprite button : new BTTextSprite[] {
                new BTTextSprite(0, 0, title.getItexture("bt_long"), title, 2, game.activity.gd.font_22, 0, false),
                new BTTextSprite(0, 0, title.getItexture("bt_long"), title, 2, game.activity.gd.font_22, 0, false, 10)}) {
            button.setText("游戏开始");
            assertEquals(button.getWidth() - 10, button.text.getX() + button.text.getWidth(), 0.01);
        }
    }

    @Test
    public void titleButtonsOpenTheDeveloperAndArtistPages() {
        GameDriver game = GameDriver.launch();
        // The two bottom-left title buttons must each start an ACTION_VIEW intent, read through
        // Robolectric's activity shadow.
        game.tap(55, 450);
        Intent developer = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().contains("developer?id="));
        game.tap(155, 450);
        Intent artist = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, artist.getAction());
        assertEquals("http://artist-blog.example/", artist.getDataString());
    }

    @Test
    public void backOnTheTitleSavesAndFinishes() {
        GameDriver game = GameDriver.launch();
        // Back must save a time no earlier than this, clear onGame and write 10 as the money of a
        // fresh game.
        long before = System.currentTimeMillis();
        game.back();
        assertTrue(game.activity.isFinishing());
        assertTrue(GameDriver.prefs().getLong("lasttime", 0) >= before);
        assertFalse(GameDriver.prefs().getBoolean("onGame", true));
        assertEquals(10, GameDriver.prefs().getInt("money", -1));
    }

    @Test
    public void aGameInProgressOpensInTheMainSceneWithItsSave() {
        // A save past the opening with money, yaruki and 5 of item 0 must open in MainScene with
        // those values.
        GameDriver.prefs().edit().putBoolean("onGame", true).putBoolean("isOpeningEnd", true)
                .putInt("money", 1234).putInt("yaruki", 40).putInt("id_num_0", 5).commit();
        GameDriver game = GameDriver.launch();
        assertTrue(game.scene() instanceof MainScene);
        assertEquals(1234, game.activity.pd.getMoney());
        assertEquals(40, game.activity.pd.getYaruki());
        assertEquals(5, game.activity.pd.getIDnum(0));
        assertTrue(game.texts().contains("寻找道具"));
    }
}
