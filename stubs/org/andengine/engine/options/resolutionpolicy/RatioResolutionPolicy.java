// Stand-in for AndEngine's RatioResolutionPolicy: the largest area of the view with the given
// ratio, centred (letterboxed).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }

    /** Returns {left, top, width, height} of the surface inside a view of this size. */
    public float[] measure(float pViewWidth, float pViewHeight) {
        float width = pViewWidth;
        float height = pViewWidth / mRatio;
        if (height > pViewHeight) {
            height = pViewHeight;
            width = pViewHeight * mRatio;
        }
        return new float[] {(pViewWidth - width) / 2, (pViewHeight - height) / 2, width, height};
    }
}
