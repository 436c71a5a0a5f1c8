// Stand-in for AndEngine's TiledTextureRegion: a texture rectangle divided evenly into columns
// and rows; its size is the size of one tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final TextureRegion[] mTextureRegions;

    public TiledTextureRegion(ITexture pTexture, float pX, float pY, float pWidth, float pHeight,
            int pTileColumns, int pTileRows) {
        float tileWidth = pWidth / pTileColumns;
        float tileHeight = pHeight / pTileRows;
        mTextureRegions = new TextureRegion[pTileColumns * pTileRows];
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                mTextureRegions[row * pTileColumns + column] = new TextureRegion(pTexture,
                        pX + column * tileWidth, pY + row * tileHeight, tileWidth, tileHeight);
            }
        }
    }

    /**
     * Always reads tile 0; AndEngine's version reads the current tile, which this stub lacks.
     */
    @Override public float getWidth() { return mTextureRegions[0].getWidth(); }
    @Override public float getHeight() { return mTextureRegions[0].getHeight(); }
    @Override public int getTileCount() { return mTextureRegions.length; }

    @Override
    public ITextureRegion getTextureRegion(int pTileIndex) {
        return mTextureRegions[pTileIndex];
    }
}
