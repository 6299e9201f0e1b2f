/* Stand-in for the Google AdMob SDK's InterstitialAd: no ad server is reached, so a load is ready
 * at once and tells the listener; show() tells the listener it is presented and uses it up. */
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String mAdUnitId;
    private AdListener mAdListener;
    private boolean mReady;

    public InterstitialAd(final Activity pActivity, final String pAdUnitId) {
        mAdUnitId = pAdUnitId;
    }

    public void setAdListener(final AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public void loadAd(final AdRequest pAdRequest) {
        Log.i("InterstitialAd", "loadAd " + mAdUnitId + " " + pAdRequest);
        mReady = true;
        if (mAdListener != null) {
            mAdListener.onReceiveAd(this);
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        Log.i("InterstitialAd", "show " + mAdUnitId);
        mReady = false;
        if (mAdListener != null) {
            mAdListener.onPresentScreen(this);
        }
    }
}
