/* Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until all finish. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final EntityModifier[] mEntityModifiers;

    public ParallelEntityModifier(final EntityModifier... pEntityModifiers) {
        mEntityModifiers = pEntityModifiers;
    }

    @Override
    public void reset() {
        super.reset();
        for (final EntityModifier modifier : mEntityModifiers) {
            modifier.reset();
        }
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float secondsUsed = 0;
        boolean allFinished = true;
        for (final EntityModifier modifier : mEntityModifiers) {
            secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pItem));
            allFinished &= modifier.isFinished();
        }
        mFinished = allFinished;
        return secondsUsed;
    }
}
