// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a given size holding asset images.
// There is no GL, so its hardware id is a counter.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final TextureManager mTextureManager;
    private final int mWidth, mHeight;
    private final ArrayList<String> mSources = new ArrayList<String>();
    private int mHardwareTextureID = -1;

    /**
     * pTextureOptions is ignored here, while AndEngine keeps it to set the texture's filtering and
     * wrapping.
     */
    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
            TextureOptions pTextureOptions) {
        mTextureManager = pTextureManager;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    void addTextureAtlasSource(String pAssetPath) {
        mSources.add(pAssetPath);
    }

    public void clearTextureAtlasSources() {
        mSources.clear();
    }

    @Override
    public void load() {
        mHardwareTextureID = NEXT_ID.getAndIncrement();
        mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        mHardwareTextureID = -1;
        mTextureManager.unloadTexture(this);
    }

    public int getHardwareTextureID() {
        return mHardwareTextureID;
    }
}
