// Stand-in for AndEngine's Engine: holds the scene, ticks about 60 times a second on the main
// looper while started (updating the scene, then the camera's HUD), and hands touches on the
// render view to the scene in camera coordinates. Nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine {
    private static final int FRAMES_PER_SECOND = 60;

    private final EngineOptions mEngineOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mStartTime, mLastTick, mFrames;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            mFrames++;
            mHandler.postAtTime(this, mStartTime + (mFrames + 1) * 1000 / FRAMES_PER_SECOND);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            mLastTick = mStartTime;
            mFrames = 0;
            mHandler.postAtTime(mTick, mStartTime + 1000 / FRAMES_PER_SECOND);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(float pSecondsElapsed) {
        Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        Scene hud = mEngineOptions.getCamera().getHUD();
        if (hud != null) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    /** A touch on the render view, letterboxed to the camera's ratio, goes to the scene. */
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        Scene scene = mScene;
        if (scene == null) {
            return false;
        }
        BoundCamera camera = mEngineOptions.getCamera();
        float[] surface = mEngineOptions.getResolutionPolicy().measure(pView.getWidth(), pView.getHeight());
        float x = (pMotionEvent.getX() - surface[0]) / surface[2] * camera.getWidth()
                + camera.getCenterX() - camera.getWidth() / 2;
        float y = (pMotionEvent.getY() - surface[1]) / surface[3] * camera.getHeight()
                + camera.getCenterY() - camera.getHeight() / 2;
        scene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
        return true;
    }
}
