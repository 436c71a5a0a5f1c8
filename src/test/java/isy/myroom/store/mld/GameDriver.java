package isy.myroom.store.mld;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miroTo.BaseScene;
import miroTo.LoadingScene;
import miroTo.SPUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Launches the game under Robolectric and plays it as a person would: taps in the game's 800x480
 * coordinates, waits in game time, presses Back, and reads the scene and its visible texts. The
 * tests and the README's start share it.
 */
public class GameDriver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private GameDriver(ActivityController<MainActivity> pController) {
        controller = pController;
        activity = pController.get();
    }

    /** The saved game the next launch reads (SharedPreferences "shared_preference_1.0"). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity and waits until the loading scene has handed over. */
    public static GameDriver launch() {
        try {
            Field instance = SPUtil.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Robolectric decodes no media: every track gets a duration of 10 minutes (with a short
        // one, Robolectric's looping player queues more completions each round).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        GameDriver driver = new GameDriver(Robolectric.buildActivity(MainActivity.class).setup());
        driver.waitLoaded();
        return driver;
    }

    public BaseScene scene() {
        return (BaseScene) activity.getEngine().getScene();
    }

    /** Lets the game run for this many seconds of game time. */
    public void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /**
     * Runs the game until no loading scene is shown (loading happens on a worker thread), then
     * half a second more, as a person looks at the new scene.
     */
    public void waitLoaded() {
        long end = System.currentTimeMillis() + 60000;
        do {
            run(0.1);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still loading");
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (scene() instanceof LoadingScene || scene() == null);
        run(0.5);
    }

    /** Runs the game for a while, then until any loading has finished. */
    public void waitFor(double seconds) {
        run(seconds);
        waitLoaded();
    }

    /** Presses and releases at (x, y) in the game's 800x480 coordinates. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(0.1);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.25);
    }

    /** Taps the middle of the visible text, e.g. a button's label. */
    public void tap(String text) {
        Text found = findText(text);
        if (found == null) {
            throw new AssertionError("no visible text " + text + " in " + describe());
        }
        float x = found.getX() + found.getWidth() / 2;
        float y = found.getY() + found.getHeight() / 2;
        for (IEntity e = found.getParent(); e != null; e = e.getParent()) {
            x += e.getX();
            y += e.getY();
        }
        tap(x, y);
    }

    private void touch(int action, float x, float y) {
        View view = activity.findViewById(R.id.renderview);
        float scale = Math.min(view.getWidth() / 800f, view.getHeight() / 480f);
        float left = (view.getWidth() - 800 * scale) / 2;
        float top = (view.getHeight() - 480 * scale) / 2;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, left + x * scale, top + y * scale, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.1);
    }

    /** The texts shown now: visible, non-empty, on the scene or its HUD. */
    public List<String> texts() {
        List<Text> found = new ArrayList<Text>();
        collect(scene(), found);
        collect(activity.camera.getHUD(), found);
        List<String> texts = new ArrayList<String>();
        for (Text t : found) {
            texts.add(t.getText().toString());
        }
        return texts;
    }

    public Text findText(String text) {
        List<Text> found = new ArrayList<Text>();
        collect(scene(), found);
        for (Text t : found) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        return null;
    }

    private static void collect(IEntity entity, List<Text> found) {
        if (entity == null || !entity.isVisible()) {
            return;
        }
        if (entity instanceof Text && entity.getParent() != null
                && ((Text) entity).getText().length() > 0) {
            found.add((Text) entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            collect(entity.getChildByIndex(i), found);
        }
    }

    /** A field of the game's objects that no member shows, found on the class or a superclass. */
    public static Object field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    if (c.getSuperclass() == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public String describe() {
        return scene().getClass().getSimpleName() + " " + texts();
    }
}
