/* Stand-in for AndEngine's Sound: there is no speaker here, so play() logs the sound's path. */
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
    private final String mAssetPath;

    public Sound(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public void play() {
        Log.i("Sound", "play " + mAssetPath);
    }
}
