/* Stand-in for AndEngine's IEaseFunction: the part of a change done after some of its time. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    IEaseFunction LINEAR = (pSecondsElapsed, pDuration) -> pSecondsElapsed / pDuration;

    float getPercentage(float pSecondsElapsed, float pDuration);
}
