// Stand-in for AndEngine's EngineOptions: camera, resolution policy, orientation, render and
// audio options.
package org.andengine.engine.options;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final RatioResolutionPolicy mResolutionPolicy;
    private final BoundCamera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    /**
     * Only a RatioResolutionPolicy and a BoundCamera fit here, where AndEngine's constructor takes
     * any IResolutionPolicy and any Camera.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            RatioResolutionPolicy pResolutionPolicy, BoundCamera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public RatioResolutionPolicy getResolutionPolicy() { return mResolutionPolicy; }
    public BoundCamera getCamera() { return mCamera; }
    public RenderOptions getRenderOptions() { return mRenderOptions; }
    public AudioOptions getAudioOptions() { return mAudioOptions; }

    public static class RenderOptions {
        private boolean mDithering;

        public void setDithering(boolean pDithering) {
            mDithering = pDithering;
        }
    }

    public static class AudioOptions {
        private boolean mNeedsMusic, mNeedsSound;

        public void setNeedsMusic(boolean pNeedsMusic) {
            mNeedsMusic = pNeedsMusic;
        }

        public void setNeedsSound(boolean pNeedsSound) {
            mNeedsSound = pNeedsSound;
        }
    }
}
