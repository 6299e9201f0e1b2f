/* Stand-in for AndEngine's EaseSineOut. */
package org.andengine.util.modifier.ease;

public class EaseSineOut implements IEaseFunction {
    private static final EaseSineOut INSTANCE = new EaseSineOut();

    public static EaseSineOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float percentage = pSecondsElapsed / pDuration;
        return (float) Math.sin(percentage * Math.PI / 2);
    }
}
