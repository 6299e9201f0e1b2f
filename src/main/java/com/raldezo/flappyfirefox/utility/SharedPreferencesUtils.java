/*
 * Records in a private preferences file when an interstitial ad was last shown, in epoch
 * milliseconds, and decides whether enough hours have passed to show another. The check only
 * writes a time on the first run, so callers must call saveInterstitialShowTime after each show.
 */
package com.raldezo.flappyfirefox.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String SHARED_PREFS_ADS = "ads";
    private static final String SHARED_PREFS_TIME = "time";

    public static void saveInterstitialShowTime(Context context) {
        SharedPreferences.Editor spe = context.getSharedPreferences(SHARED_PREFS_ADS, Context.MODE_PRIVATE).edit();

        spe.putLong(SHARED_PREFS_TIME, System.currentTimeMillis());

        // commit writes synchronously before returning.
        spe.commit();
    }

    public static boolean isTimeToShowInterstitial(float capInHours, boolean showFirstTime, Context context) {
        boolean result = false;

        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_ADS, Context.MODE_PRIVATE);

        long lastTime = sp.getLong(SHARED_PREFS_TIME, 0);

        //No time saved yet: record it instead of showing on the first run
        if (!showFirstTime && lastTime == 0) {
            saveInterstitialShowTime(context);
        } else {
            // For example, with capInHours 2.0 and a last show 3 hours ago: 10,800,000 / 3,600,000
            // = 3.0, which is over 2.0, so the result is true. With no saved time and
            // showFirstTime true, lastTime is 0 and the difference is enormous, so the result is
            // true.
            float timeDiffInHours = (float) (System.currentTimeMillis() - lastTime) / (1000 * 60 * 60);

            // The comparison is strict: exactly capInHours hours gives false.
            if (timeDiffInHours > capInHours) {
                result = true;
            }
        }

        return result;
    }
}
