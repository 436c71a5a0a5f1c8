// Stand-in for AndEngine's TextOptions: wrapping, leading and alignment of a Text.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    private final AutoWrap mAutoWrap;
    private final float mLeading;
    private final HorizontalAlign mHorizontalAlign;

    public TextOptions(AutoWrap pAutoWrap, float pLeading, HorizontalAlign pHorizontalAlign) {
        mAutoWrap = pAutoWrap;
        mLeading = pLeading;
        mHorizontalAlign = pHorizontalAlign;
    }

    public float getLeading() { return mLeading; }
}
