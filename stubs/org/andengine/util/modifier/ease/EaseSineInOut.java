// Stand-in for AndEngine's EaseSineInOut: maps elapsed/duration to a sine-shaped progress.
package org.andengine.util.modifier.ease;

/**
 * Unlike AndEngine's, this implements no IEaseFunction interface.
 */
public class EaseSineInOut {
    private static EaseSineInOut INSTANCE;

    public static EaseSineInOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseSineInOut();
        }
        return INSTANCE;
    }

    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float percentage = pSecondsElapsed / pDuration;
        return (float) (-0.5f * (Math.cos(percentage * Math.PI) - 1));
    }
}
