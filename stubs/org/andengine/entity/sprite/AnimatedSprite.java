// Stand-in for AndEngine's AnimatedSprite: a shape the size of one tile, showing one tile.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Size is one tile. A tile index outside 0 to count minus 1 throws, so 3 fails on a three-tile
 * region.
 */
public class AnimatedSprite extends RectangularShape {
    private final ITiledTextureRegion mTiledTextureRegion;
    private int mCurrentTileIndex;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight());
        mTiledTextureRegion = pTiledTextureRegion;
    }

    public int getCurrentTileIndex() { return mCurrentTileIndex; }

    public void setCurrentTileIndex(int pCurrentTileIndex) {
        if (pCurrentTileIndex < 0 || pCurrentTileIndex >= mTiledTextureRegion.getTileCount()) {
            throw new IndexOutOfBoundsException("tile " + pCurrentTileIndex);
        }
        mCurrentTileIndex = pCurrentTileIndex;
    }
}
