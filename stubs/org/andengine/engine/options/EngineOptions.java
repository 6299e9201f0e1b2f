/* Stand-in for AndEngine's EngineOptions. Nothing renders or plays sound here, so the render and
 * audio options only take their settings. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();
    private WakeLockOptions mWakeLockOptions;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
        mWakeLockOptions = pWakeLockOptions;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public AudioOptions getAudioOptions() {
        return mAudioOptions;
    }

    public static class RenderOptions {
        private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
        private boolean mDithering;

        public void setDithering(final boolean pDithering) {
            mDithering = pDithering;
        }

        public ConfigChooserOptions getConfigChooserOptions() {
            return mConfigChooserOptions;
        }
    }

    public static class ConfigChooserOptions {
        private boolean mRequestedMultiSampling;

        public void setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
            mRequestedMultiSampling = pRequestedMultiSampling;
        }
    }

    public static class AudioOptions {
        private final SoundOptions mSoundOptions = new SoundOptions();
        private boolean mNeedsSound;

        public void setNeedsSound(final boolean pNeedsSound) {
            mNeedsSound = pNeedsSound;
        }

        public SoundOptions getSoundOptions() {
            return mSoundOptions;
        }
    }

    public static class SoundOptions {
        private int mMaxSimultaneousStreams;

        public void setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
            mMaxSimultaneousStreams = pMaxSimultaneousStreams;
        }
    }
}
