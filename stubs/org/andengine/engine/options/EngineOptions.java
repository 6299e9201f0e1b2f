/* Stand-in for AndEngine's EngineOptions. Nothing renders, wakes the screen or plays sound here,
 * so those options take their settings and keep none. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    /**
     * The fullscreen flag and the resolution policy are dropped here. AndEngine's EngineOptions
     * keeps both and returns them through getters.
     */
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
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public AudioOptions getAudioOptions() {
        return mAudioOptions;
    }

    public static class RenderOptions {
        private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();

        public void setDithering(final boolean pDithering) {
        }

        public ConfigChooserOptions getConfigChooserOptions() {
            return mConfigChooserOptions;
        }
    }

    public static class ConfigChooserOptions {
        public void setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
        }
    }

    public static class AudioOptions {
        private final SoundOptions mSoundOptions = new SoundOptions();

        public void setNeedsSound(final boolean pNeedsSound) {
        }

        public SoundOptions getSoundOptions() {
            return mSoundOptions;
        }
    }

    public static class SoundOptions {
        public void setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
        }
    }
}
