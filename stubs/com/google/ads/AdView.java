/* Stand-in for the Google AdMob SDK's banner AdView: no ad server is reached, so a load makes it
 * ready at once and destroy() ends it; it logs what it is asked. */
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private final String mAdUnitId;
    private boolean mReady;

    public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
        super(pActivity);
        mAdUnitId = pAdUnitId;
    }

    public void loadAd(final AdRequest pAdRequest) {
        Log.i("AdView", "loadAd " + mAdUnitId + " " + pAdRequest);
        mReady = true;
    }

    public boolean isReady() {
        return mReady;
    }

    public void destroy() {
        Log.i("AdView", "destroy " + mAdUnitId);
        mReady = false;
    }
}
