// Stand-in for AndEngine's Sound: a sound effect in the SoundPool.
package org.andengine.audio.sound;

public class Sound {
    private final SoundManager mSoundManager;
    private final int mSoundID;
    private float mVolume = 1;

    Sound(SoundManager pSoundManager, int pSoundID) {
        mSoundManager = pSoundManager;
        mSoundID = pSoundID;
    }

    public void play() {
        mSoundManager.getSoundPool().play(mSoundID, mVolume, mVolume, 1, 0, 1);
    }

    public void setVolume(float pVolume) {
        mVolume = pVolume;
    }
}
