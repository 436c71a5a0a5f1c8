// Stand-in for AndEngine's RectangularShape: an entity with a width and a height.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

/**
 * Blend values are only stored, because nothing is ever drawn.
 */
public abstract class RectangularShape extends Entity {
    protected float mWidth, mHeight;
    private int mBlendSource, mBlendDestination;

    protected RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
        mBlendSource = pSourceBlendFunction;
        mBlendDestination = pDestinationBlendFunction;
    }
}
