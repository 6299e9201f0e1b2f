package com.raldezo.flappyfirefox;

import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * AndEngine game activity with a games sign-in helper: the helper is made and set up with the
 * activity as its listener when the activity is created.
 */
public abstract class GSBaseGameActivity extends BaseGameActivity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is made only after super.onCreate, so mHelper stays null until then.
        mHelper = new GameHelper(this);
        mHelper.setup(this);
    }

    /**
     * Call only after onCreate has run; before it mHelper is null.
     */
    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }
}
