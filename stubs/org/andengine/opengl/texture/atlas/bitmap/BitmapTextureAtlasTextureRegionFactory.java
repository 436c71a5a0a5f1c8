// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions the size of the
// asset PNG, read from its header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    public static ITextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
            Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
        BitmapFactory.Options size = readSize(pContext, pAssetPath);
        // Only the path is kept, while AndEngine's atlas also throws IllegalArgumentException when
        // the image does not fit at pTextureX, pTextureY.
        pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size.outWidth,
                size.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
            Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns,
            int pTileRows) {
        BitmapFactory.Options size = readSize(pContext, pAssetPath);
        pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath);
        return new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size.outWidth,
                size.outHeight, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options readSize(Context pContext, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
        }
        return options;
    }
}
