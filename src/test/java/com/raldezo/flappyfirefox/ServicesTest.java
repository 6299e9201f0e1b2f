/*
 * Checks what the rounds report to analytics, to the interstitial ad and to the games leaderboard.
 * The checks read the lines logged under each service's tag and the saved ad preferences.
 */
package com.raldezo.flappyfirefox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.GamesClient;
import com.raldezo.flappyfirefox.utility.GamePreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ServicesTest extends GameTestBase {
    private static final long HOUR = 60 * 60 * 1000;
    private void restartAndPlayUntilDialog() {
        // w/2 + 250 is the dialog's restart button.
        tap(game().cameraWidth / 2f + 250, DIALOG_BUTTON_Y);
        playUntilDialog();
    }

    private SharedPreferences adsPreferences() {
        return activity.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    @Test
    public void analyticsHearsStartStopAndEachGameEnd() {
        round = startRound();
        assertEquals("activityStart GameActivity", logs("EasyTracker").get(0));

        playUntilDialog();
        // Each game over sends one ui_action event, labelled with the score.
        assertEquals("send {&t=event, &ec=ui_action, &ea=Game end, &el=Score: 0}",
                logs("EasyTracker").get(1));

        controller.pause().stop();
        assertEquals("activityStop GameActivity", logs("EasyTracker").get(2));
    }

    @Test
    public void interstitialWaitsForTheFirstGameOverThenTwelveHours() {
        round = startRound();

        playUntilDialog();
        // The first game over stores its time in the "ads" preferences but shows nothing.
        long firstTime = adsPreferences().getLong("time", 0);
        assertTrue(firstTime > 0);
        assertFalse(logs("InterstitialAd").stream().anyMatch(m -> m.startsWith("show")));

        restartAndPlayUntilDialog();
        // A second game over soon after keeps the stored time and still shows nothing.
        assertEquals(firstTime, adsPreferences().getLong("time", 0));
        assertFalse(logs("InterstitialAd").stream().anyMatch(m -> m.startsWith("show")));

        // A stored time 13 hours back is old enough, so this game over shows the interstitial and
        // stores a new time.
        long longAgo = System.currentTimeMillis() - 13 * HOUR;
        adsPreferences().edit().putLong("time", longAgo).commit();
        restartAndPlayUntilDialog();
        assertTrue(logs("InterstitialAd").contains("show stand-in-interstitial-id"));
        assertTrue(adsPreferences().getLong("time", 0) > longAgo + HOUR);
    }

    @Test
    public void dialogLeaderboardsSignsInOpensTheBoardAndScoresGoOnlyWhenSignedIn() {
        round = startRound();
        GamePreferences.getInstance().setHighscore(5);
        playUntilDialog();
        // The high score of 5 is not submitted while signed out.
        assertTrue(logs("GamesClient").isEmpty());
        ShadowActivity shadow = shadowOf(activity);

        // w/2 + 50 is the dialog's leaderboards button. The first tap signs in and the second
        // opens the board.
        tap(game().cameraWidth / 2f + 50, DIALOG_BUTTON_Y);
        assertNull(shadow.getNextStartedActivityForResult());
        tap(game().cameraWidth / 2f + 50, DIALOG_BUTTON_Y);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals("stand-in-leaderboard-id",
                started.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));

        restartAndPlayUntilDialog();
        // Once signed in, the next game over submits the stored high score of 5, not the round's
        // 0.
        assertEquals("submitScore stand-in-leaderboard-id 5", logs("GamesClient").get(0));
    }
}
