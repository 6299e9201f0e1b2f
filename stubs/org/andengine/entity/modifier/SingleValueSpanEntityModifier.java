/* Stand-in for AndEngine's SingleValueSpanEntityModifier: moves one value from a start to an end
 * over a duration, along an ease. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {
    private final float mDuration;
    private final float mFromValue;
    private final float mToValue;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue,
            final float pToValue, final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mFromValue = pFromValue;
        mToValue = pToValue;
        mEaseFunction = pEaseFunction;
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsed = 0;
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        final float secondsUsed = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
        mSecondsElapsed += secondsUsed;
        mFinished = mSecondsElapsed >= mDuration;
        final float percentage = mFinished ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        onSetValue(pItem, mFromValue + (mToValue - mFromValue) * percentage);
        return secondsUsed;
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);
}
