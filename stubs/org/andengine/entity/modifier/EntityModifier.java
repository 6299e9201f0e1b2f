/* Stand-in for AndEngine's EntityModifier: tells its listeners when it starts and finishes. */
package org.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public abstract class EntityModifier implements IModifier<IEntity> {
    private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<>();
    private boolean mStarted;
    protected boolean mFinished;

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        mModifierListeners.add(pModifierListener);
    }

    public void reset() {
        mStarted = false;
        mFinished = false;
    }

    /** Runs for up to the given time and returns the seconds that it used. */
    public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            for (final IModifierListener<IEntity> listener : new ArrayList<>(mModifierListeners)) {
                listener.onModifierStarted(this, pItem);
            }
        }
        final float secondsUsed = onManagedUpdate(pSecondsElapsed, pItem);
        if (mFinished) {
            for (final IModifierListener<IEntity> listener : new ArrayList<>(mModifierListeners)) {
                listener.onModifierFinished(this, pItem);
            }
        }
        return secondsUsed;
    }

    /** Does the work and sets mFinished when done; returns the seconds used. */
    protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);
}
