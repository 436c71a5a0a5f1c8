// Stand-in for AndEngine's timed entity modifiers: runs for a duration, tells its listener when
// it starts and finishes, and sets a value from its from/to pair through an optional ease.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseSineInOut;

public abstract class DurationEntityModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFrom, mTo;
    /**
     * Only EaseSineInOut fits here, and null gives linear progress, where AndEngine takes any
     * IEaseFunction; there is also just one listener, where AndEngine keeps a list that
     * addModifierListener extends.
     */
    private final EaseSineInOut mEase;
    private final IEntityModifierListener mListener;
    private float mElapsed;
    private boolean mStarted, mFinished;

    protected DurationEntityModifier(float pDuration, float pFrom, float pTo, EaseSineInOut pEase,
            IEntityModifierListener pListener) {
        mDuration = pDuration;
        mFrom = pFrom;
        mTo = pTo;
        mEase = pEase;
        mListener = pListener;
    }

    /** Applies the value reached at this point. */
    protected abstract void onSetValue(IEntity pItem, float pValue);

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onSetValue(pItem, mFrom);
            if (mListener != null) {
                mListener.onModifierStarted(this, pItem);
            }
        }
        float used = Math.min(pSecondsElapsed, mDuration - mElapsed);
        mElapsed += used;
        float percentage = mDuration <= 0 ? 1 : mElapsed / mDuration;
        if (mEase != null && mDuration > 0) {
            percentage = mEase.getPercentage(mElapsed, mDuration);
        }
        onSetValue(pItem, mFrom + (mTo - mFrom) * percentage);
        if (mElapsed >= mDuration) {
            mFinished = true;
            if (mListener != null) {
                mListener.onModifierFinished(this, pItem);
            }
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mElapsed = 0;
        mStarted = false;
        mFinished = false;
    }
}
