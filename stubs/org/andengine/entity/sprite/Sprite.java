// Stand-in for AndEngine's Sprite: a shape the size of its texture region.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal, mFlippedVertical;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
        mTextureRegion = pTextureRegion;
    }

    /**
     * The flags are only stored here; AndEngine's Sprite mirrors its texture coordinates when they
     * are set.
     */
    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public void setFlippedVertical(boolean pFlippedVertical) {
        mFlippedVertical = pFlippedVertical;
    }
}
