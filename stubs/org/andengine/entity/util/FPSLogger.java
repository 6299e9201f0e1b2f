/* Stand-in for AndEngine's FPSLogger: logs the updates per second once a second. */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private float mSecondsElapsed;
    private int mFrames;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mFrames++;
        mSecondsElapsed += pSecondsElapsed;
        if (mSecondsElapsed >= 1) {
            Log.d("AndEngine", "FPS: " + mFrames / mSecondsElapsed);
            mFrames = 0;
            mSecondsElapsed = 0;
        }
    }
}
