/* Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, handing
 * the time one leaves over to the next. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final EntityModifier[] mEntityModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final EntityModifier... pEntityModifiers) {
        // An empty list is accepted and finishes on the first update, while AndEngine's sequence
        // modifier throws on an empty one.
        mEntityModifiers = pEntityModifiers;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (final EntityModifier modifier : mEntityModifiers) {
            modifier.reset();
        }
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float secondsUsed = 0;
        while (mCurrentIndex < mEntityModifiers.length) {
            final EntityModifier modifier = mEntityModifiers[mCurrentIndex];
            secondsUsed += modifier.onUpdate(pSecondsElapsed - secondsUsed, pItem);
            if (!modifier.isFinished()) {
                break;
            }
            mCurrentIndex++;
        }
        mFinished = mCurrentIndex == mEntityModifiers.length;
        return secondsUsed;
    }
}
