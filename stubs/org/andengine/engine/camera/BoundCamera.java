// Stand-in for AndEngine's BoundCamera: the visible rectangle of the scene, with its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class BoundCamera {
    private final float mX, mY, mWidth, mHeight;
    private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
    private boolean mBoundsEnabled;
    private HUD mHUD;

    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getCenterX() { return mX + mWidth / 2; }
    public float getCenterY() { return mY + mHeight / 2; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    /**
     * The bounds are only stored here; AndEngine's BoundCamera clamps its centre to them when
     * bounds are enabled, and this camera never moves.
     */
    public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
        mBoundsXMin = pXMin;
        mBoundsYMin = pYMin;
        mBoundsXMax = pXMax;
        mBoundsYMax = pYMax;
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    public HUD getHUD() { return mHUD; }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }
}
