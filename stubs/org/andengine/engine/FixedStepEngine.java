/* Stand-in for AndEngine's FixedStepEngine: updates in whole steps of 1/stepsPerSecond s. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
    private final long mStepLength;
    private long mSecondsElapsedAccumulator;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions);
        mStepLength = 1000000000L / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) {
        mSecondsElapsedAccumulator += pNanosecondsElapsed;
        while (mSecondsElapsedAccumulator >= mStepLength) {
            super.onUpdate(mStepLength);
            mSecondsElapsedAccumulator -= mStepLength;
        }
    }
}
