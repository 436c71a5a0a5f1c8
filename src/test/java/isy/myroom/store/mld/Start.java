package isy.myroom.store.mld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches the game and performs the steps given in -Dsteps, separated by
 * commas: "tap X Y", "tap TEXT", "wait SECONDS", "back". After each step it prints the scene and
 * its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        GameDriver game = GameDriver.launch();
        System.out.println("> start: " + game.describe());
        for (String step : System.getProperty("steps", "").split(",")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("tap") && words.length == 3 && words[1].matches("[0-9.]+")) {
                game.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            } else if (words[0].equals("tap")) {
                game.tap(step.trim().substring(4));
            } else if (words[0].equals("wait")) {
                game.waitFor(Double.parseDouble(words[1]));
            } else if (words[0].equals("back")) {
                game.back();
            } else {
                continue;
            }
            System.out.println("> " + step.trim() + ": " + game.describe());
            if (game.activity.isFinishing()) {
                System.out.println("> the game has finished");
                break;
            }
        }
    }
}
