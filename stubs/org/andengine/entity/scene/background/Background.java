// Stand-in for AndEngine's Background: a plain colour behind a scene.
package org.andengine.entity.scene.background;

public class Background {
    private final float mRed, mGreen, mBlue;

    public Background(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
