// Stand-in for AndEngine's SoundFactory: a Sound loaded from an asset under a base path.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext,
            String pAssetPath) throws IOException {
        try (AssetFileDescriptor afd = pContext.getAssets().openFd(sAssetBasePath + pAssetPath)) {
            return new Sound(pSoundManager, pSoundManager.getSoundPool().load(afd, 1));
        }
    }
}
