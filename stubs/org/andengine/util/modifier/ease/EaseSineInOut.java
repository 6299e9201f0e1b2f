/* Stand-in for AndEngine's EaseSineInOut. */
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float percentage = pSecondsElapsed / pDuration;
        return (float) (1 - Math.cos(percentage * Math.PI)) / 2;
    }
}
