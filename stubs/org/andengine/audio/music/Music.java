// Stand-in for AndEngine's Music: a track played through Android's MediaPlayer.
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    private final MusicManager mMusicManager;
    private final MediaPlayer mMediaPlayer;

    Music(MusicManager pMusicManager, MediaPlayer pMediaPlayer) {
        mMusicManager = pMusicManager;
        mMediaPlayer = pMediaPlayer;
    }

    public MediaPlayer getMediaPlayer() { return mMediaPlayer; }
    public boolean isPlaying() { return mMediaPlayer.isPlaying(); }
    public void play() { mMediaPlayer.start(); }
    public void pause() { mMediaPlayer.pause(); }
    public void stop() { mMediaPlayer.stop(); }
    public void seekTo(int pMilliseconds) { mMediaPlayer.seekTo(pMilliseconds); }
    public void setLooping(boolean pLooping) { mMediaPlayer.setLooping(pLooping); }

    public void setVolume(float pVolume) {
        mMediaPlayer.setVolume(pVolume, pVolume);
    }

    /**
     * No released state is kept here; AndEngine's Music throws when it is used or released again
     * after release.
     */
    public void release() {
        mMediaPlayer.release();
        mMusicManager.remove(this);
    }
}
