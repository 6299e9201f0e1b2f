/*
 * Tests the main menu by tapping camera points and checking scene fields read by reflection, lines
 * logged under the Sound tag, saved preferences and the intents the activity starts. Each test
 * begins from launchToMenu on fresh singletons. A value that survives relaunchToMenu was therefore
 * read back from storage, not held in memory.
 */
package com.raldezo.flappyfirefox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.GameHelper;
import com.raldezo.flappyfirefox.scene.GameScene;
import com.raldezo.flappyfirefox.scene.MenuScene;
import com.raldezo.flappyfirefox.scene.SplashScene;
import com.raldezo.flappyfirefox.utility.GamePreferences;
import com.raldezo.flappyfirefox.utility.SceneManager;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MenuTest extends GameTestBase {
    /**
     * The line logged under the Sound tag when the button click plays.
     */
    private static final String CLICK = "play sfx/button_click.mp3";

    private TiledSprite soundButton() {
        return get(scene(), "soundButtonSprite");
    }

    private void tapSound() {
        // The sound toggle sits near the top-right corner, 65 px in from the camera's right and
        // top edges.
        tap(game().cameraWidth - 65, game().cameraHeight - 65);
    }

    @Test
    public void soundToggleSwitchesIconSavesAndSurvivesRelaunch() throws Exception {
        launchToMenu();
        // Tile 0 is the icon for sound on, which is what a first launch shows.
        assertEquals(0, soundButton().getCurrentTileIndex());

        tapSound();

        assertEquals(1, soundButton().getCurrentTileIndex());
        assertFalse(GamePreferences.getInstance().getSoundToggle());
        // Exactly one Sound line comes from the tap that toggled.
        assertEquals(1, logs("Sound").size());

        // New singletons and a new activity, so both the icon and the toggle come back from the
        // saved preference.
        relaunchToMenu();
        assertEquals(1, soundButton().getCurrentTileIndex());
        assertFalse(GamePreferences.getInstance().getSoundToggle());
    }

    @Test
    public void soundOffPlaysNoClick() {
        launchToMenu();
        tapSound();
        // Drops the lines from the first toggle, so only the next two taps are counted.
        org.robolectric.shadows.ShadowLog.clear();

        // No idle follows, so the menu is still the scene when the sound button is tapped next.
        // That tap turns sound back on and logs no click either.
        tap(8 * game().cameraWidth / 10, MENU_BUTTON_Y);
        tapSound();

        assertTrue(logs("Sound").isEmpty());
        assertTrue(GamePreferences.getInstance().getSoundToggle());
    }

    @Test
    public void leaderboardsSignInFirstThenOpenTheLeaderboard() {
        launchToMenu();
        ShadowActivity shadow = shadowOf(activity);
        GameHelper helper = get(activity, "mHelper");

        // The first tap only signs in: the helper reports signed in, no activity is started, and
        // the click plays.
        tap(115, MENU_BUTTON_Y);

        assertTrue(helper.isSignedIn());
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(CLICK, logs("Sound").get(0));

        // Once signed in, the same tap opens the leaderboard for a result, with request code 1001
        // and the board's id as an extra.
        tap(115, MENU_BUTTON_Y);

        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals("stand-in-leaderboard-id",
                started.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void touchOutsideAButtonsHitAreaDoesNothing() {
        launchToMenu();
        GameHelper helper = get(activity, "mHelper");

        // Inside the scores sprite, but in the 16 px margin that its hit area leaves out.
        tap(20 + 8, MENU_BUTTON_Y);

        // Neither a sign-in nor a click follows, which shows the touch reached no button.
        assertFalse(helper.isSignedIn());
        assertTrue(logs("Sound").isEmpty());
    }

    @Test
    public void rateOpensTheMarketPage() {
        launchToMenu();

        // 190 + 95 + 40 = 325 on the bottom row, a point on the rate button.
        tap(190 + 95 + 40, MENU_BUTTON_Y);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The market link names the app's own package.
        assertEquals("market://details?id=com.raldezo.flappyfirefox", started.getDataString());
    }

    @Test
    public void playClicksThenShowsAFreshRoundWithoutBanner() {
        launchToMenu();

        // The click is logged at once, but the menu stays up until the round replaces it within
        // the next 120 ms.
        tap(8 * game().cameraWidth / 10, MENU_BUTTON_Y);
        assertEquals(CLICK, logs("Sound").get(0));
        assertTrue(scene() instanceof MenuScene);

        idle(120);

        assertTrue(scene() instanceof GameScene);
        GameScene round = (GameScene) scene();
        // A fresh round waits for its first tap: instructions shown, score hidden and the banner
        // gone from the layout.
        assertEquals(GameScene.GameState.GAME_NOT_STARTED, round.getGameState());
        assertTrue(((org.andengine.entity.Entity) get(round, "instructionsSprite")).isVisible());
        assertFalse(((org.andengine.entity.Entity) get(round, "scoreText")).isVisible());
        assertEquals(View.GONE, ((View) get(activity, "adView")).getVisibility());
    }

    @Test
    public void backIsIgnoredOnSplashLeavesTheGameAndFinishesFromTheMenu() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Back is ignored on the splash: the splash stays and the activity keeps running.
        activity.onBackPressed();
        assertTrue(scene() instanceof SplashScene);
        assertFalse(activity.isFinishing());

        idle(200);
        tap(8 * game().cameraWidth / 10, MENU_BUTTON_Y);
        idle(120);
        // In a round, back returns to the menu rather than closing the activity.
        activity.onBackPressed();
        assertEquals(SceneManager.SceneType.MENU_SCENE, sceneType());
        assertTrue(scene() instanceof MenuScene);
        assertFalse(activity.isFinishing());

        // Only back on the menu finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highScoreReadsBackOnANewLaunch() throws Exception {
        launchToMenu();
        // Stored through the singleton, then read back through new singletons after the relaunch.
        GamePreferences.getInstance().setHighscore(42);

        relaunchToMenu();

        assertEquals(42, GamePreferences.getInstance().getHighscore());
    }
}
