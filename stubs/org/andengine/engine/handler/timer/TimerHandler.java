// Stand-in for AndEngine's TimerHandler: calls back each time its interval has passed.
package org.andengine.engine.handler.timer;

public class TimerHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mTimerSecondsElapsed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    public void onUpdate(float pSecondsElapsed) {
        if (mTimerCallbackTriggered && !mAutoReset) {
            return;
        }
        mTimerSecondsElapsed += pSecondsElapsed;
        // This fires at most once per update; AndEngine's auto-resetting TimerHandler loops
        // instead, firing once for each whole interval that has passed.
        if (mTimerSecondsElapsed >= mTimerSeconds) {
            mTimerSecondsElapsed -= mTimerSeconds;
            mTimerCallbackTriggered = true;
            mTimerCallback.onTimePassed(this);
        }
    }
}
