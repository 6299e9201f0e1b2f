/* Stand-in for AndEngine's LoopEntityModifier: repeats its modifier for ever. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final EntityModifier mEntityModifier;

    /**
     * Only the endless form exists here. AndEngine's constructors also take a loop count and a
     * loop listener.
     */
    public LoopEntityModifier(final EntityModifier pEntityModifier) {
        mEntityModifier = pEntityModifier;
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float secondsUsed = 0;
        while (secondsUsed < pSecondsElapsed) {
            final float roundUsed = mEntityModifier.onUpdate(pSecondsElapsed - secondsUsed, pItem);
            secondsUsed += roundUsed;
            if (!mEntityModifier.isFinished()) {
                break;
            }
            mEntityModifier.reset();
            if (roundUsed == 0) {
                break;
            }
        }
        return pSecondsElapsed;
    }
}
