/* Stand-in for AndEngine's MoveYModifier. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends SingleValueSpanEntityModifier {
    public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
        this(pDuration, pFromY, pToY, IEaseFunction.LINEAR);
    }

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
            final IEaseFunction pEaseFunction) {
        super(pDuration, pFromY, pToY, pEaseFunction);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pValue) {
        pItem.setY(pValue);
    }
}
