/* Stand-in for the Google Play games sample's GameHelper (sign-in is a service not rebuilt here):
 * it starts signed out, and a user-initiated sign-in signs in at once and tells the listener. */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public class GameHelper {
    private final GamesClient mGamesClient;
    private GameHelperListener mListener;
    private boolean mSignedIn;

    public GameHelper(final Activity pActivity) {
        mGamesClient = new GamesClient();
    }

    public void setup(final GameHelperListener pListener) {
        mListener = pListener;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void beginUserInitiatedSignIn() {
        // Always succeeds at once; the real helper may fail.
        mSignedIn = true;
        mListener.onSignInSucceeded();
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }
}
