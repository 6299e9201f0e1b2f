/* Stand-in for AndEngine's EaseSineIn. */
package org.andengine.util.modifier.ease;

public class EaseSineIn implements IEaseFunction {
    private static final EaseSineIn INSTANCE = new EaseSineIn();

    public static EaseSineIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float percentage = pSecondsElapsed / pDuration;
        return 1 - (float) Math.cos(percentage * Math.PI / 2);
    }
}
