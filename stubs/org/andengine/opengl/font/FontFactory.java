// Stand-in for AndEngine's FontFactory: a Font from a font file in the assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture,
            AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias,
            int pColor) {
        return new Font(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, pAssetPath),
                pSize, pAntiAlias, pColor);
    }
}
