// Stand-in for AndEngine's MusicManager: keeps the music tracks that are made.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
    private final ArrayList<Music> mMusic = new ArrayList<Music>();

    synchronized void add(Music pMusic) {
        mMusic.add(pMusic);
    }

    synchronized void remove(Music pMusic) {
        mMusic.remove(pMusic);
    }
}
