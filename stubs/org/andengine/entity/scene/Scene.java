// Stand-in for AndEngine's Scene: the root entity the engine updates each frame, with a
// background, timer handlers and a touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private Background mBackground;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private final ArrayList<TimerHandler> mUpdateHandlers = new ArrayList<TimerHandler>();

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /**
     * Only TimerHandler fits here; AndEngine registers any IUpdateHandler, and on any entity, not
     * just a scene.
     */
    public void registerUpdateHandler(TimerHandler pUpdateHandler) {
        synchronized (mUpdateHandlers) {
            mUpdateHandlers.add(pUpdateHandler);
        }
    }

    public void unregisterUpdateHandler(TimerHandler pUpdateHandler) {
        synchronized (mUpdateHandlers) {
            mUpdateHandlers.remove(pUpdateHandler);
        }
    }

    /** Handed a touch by the engine: the listener decides what it does. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // Only the listener is asked here; AndEngine's Scene first offers the touch to a child
        // scene and to the registered touch areas.
        return mOnSceneTouchListener != null
                && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        ArrayList<TimerHandler> handlers;
        synchronized (mUpdateHandlers) {
            handlers = new ArrayList<TimerHandler>(mUpdateHandlers);
        }
        for (TimerHandler handler : handlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
