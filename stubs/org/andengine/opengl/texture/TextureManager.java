// Stand-in for AndEngine's TextureManager: keeps the textures that are loaded.
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
    private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

    public synchronized void loadTexture(ITexture pTexture) {
        mTexturesLoaded.add(pTexture);
    }

    public synchronized void unloadTexture(ITexture pTexture) {
        mTexturesLoaded.remove(pTexture);
    }
}
