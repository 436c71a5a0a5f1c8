// Stand-in for AndEngine's SoundManager: one SoundPool for every sound effect.
package org.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * One SoundPool of five streams, shared by every Sound.
 */
public class SoundManager {
    private final SoundPool mSoundPool = new SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
            .build();

    SoundPool getSoundPool() {
        return mSoundPool;
    }
}
