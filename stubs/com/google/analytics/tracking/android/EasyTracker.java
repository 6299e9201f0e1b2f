/* Stand-in for Google Analytics' EasyTracker: no analytics server is reached, so each hit is
 * logged. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static EasyTracker sInstance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(final Context pContext) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    /**
     * Each method only logs, where the real tracker sends hits to Google Analytics.
     */
    public void activityStart(final Activity pActivity) {
        Log.i("EasyTracker", "activityStart " + pActivity.getClass().getSimpleName());
    }

    public void activityStop(final Activity pActivity) {
        Log.i("EasyTracker", "activityStop " + pActivity.getClass().getSimpleName());
    }

    public void send(final Map<String, String> pParams) {
        Log.i("EasyTracker", "send " + pParams);
    }
}
