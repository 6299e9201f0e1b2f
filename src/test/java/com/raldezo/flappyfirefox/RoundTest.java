/*
 * Plays rounds through taps and the host's clock, and checks the round's state, score, sounds,
 * dialog, pause and collisions. Each test starts a round from the menu with startRound and keeps
 * it in round. The helpers read the bird, the obstacles, visibility and text from that round by
 * reflection. Obstacle 0 is moved with resetObstacles to put its hole where a test needs it, and
 * flyAt holds the bird near a height by tapping. Heights count up from the bottom of the camera,
 * because touch in the base class flips y.
 */
package com.raldezo.flappyfirefox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.raldezo.flappyfirefox.entity.ObstacleSprite;
import com.raldezo.flappyfirefox.entity.PlayerSprite;
import com.raldezo.flappyfirefox.scene.GameScene;
import com.raldezo.flappyfirefox.scene.MenuScene;
import com.raldezo.flappyfirefox.scene.PauseScene;
import com.raldezo.flappyfirefox.utility.GamePreferences;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

public class RoundTest extends GameTestBase {
    /**
     * Sound lines logged for a flap, a scored obstacle and a hit.
     */
    private static final String FLAP = "play sfx/wings_flap.wav";
    private static final String COIN = "play sfx/coin_object.wav";
    private static final String HIT = "play sfx/player_hit.wav";
    private PlayerSprite bird() {
        return get(round, "playerSprite");
    }

    private ObstacleSprite obstacle(int i) {
        return ((ObstacleSprite[]) get(round, "obstacles"))[i];
    }

    private boolean shown(String name) {
        return ((Entity) get(round, name)).isVisible();
    }

    private String text(String name) {
        // The text of a named text entity, read from its mText field.
        return get(get(round, name), "mText").toString();
    }

    private Object childScene() {
        // The scene shown over the round, such as the pause overlay, or null when there is none.
        return get(round, "mChildScene");
    }

    /**
     * The dialog's menu button. Restart is 400 to its right and leaderboards 200, so on a camera
     * 800 wide the three sit at x 250, 650 and 450.
     */
    private float menuButtonX() {
        return game().cameraWidth / 2f - 150;
    }

    /** Flaps whenever the bird drops below the height, while in play and until done. */
    private void flyAt(float height, BooleanSupplier done) {
        // At most 500 ticks of 16 ms, about 8 s of the host's clock, so the loop stops even if
        // done never holds. It also ends once the round leaves play.
        for (int i = 0; i < 500 && !done.getAsBoolean()
                && round.getGameState() == GameScene.GameState.GAME_PLAYING; i++) {
            // y grows upward, so a bird below the height is falling under it, and one tap gives
            // one flap.
            if (bird().getY() < height) {
                tap(100, 100);
            }
            idle(16);
        }
    }

    @Test
    public void firstTapStartsPlayTheBirdRisesThenLandsAndTheDialogFollows() {
        round = startRound();
        float startY = bird().getY();

        // The first tap both starts play and flaps, so the flap is the last sound logged.
        tap(100, 100);

        assertEquals(GameScene.GameState.GAME_PLAYING, round.getGameState());
        assertFalse(shown("instructionsSprite"));
        assertTrue(shown("scoreText"));
        assertEquals(FLAP, logs("Sound").get(logs("Sound").size() - 1));
        idle(330);
        // 330 ms after the flap, the bird stands about 80 above its start, within 3.
        assertEquals(startY + 80, bird().getY(), 3);

        idleUntil(round, GameScene.GameState.GAME_OVER);
        // Once landed, the bird rests 30 above the ground line at 36.
        assertEquals(30 + 36, bird().getY(), 0.01);
        assertTrue(logs("Sound").contains(HIT));
        // The dialog comes after a delay: still hidden 250 ms after the game-over tick, shown by
        // 350.
        idle(250);
        assertFalse(shown("dialogSprite"));
        idle(100);

        assertTrue(shown("dialogSprite"));
        // Frame 3 after landing, where a hit in the air leaves frame 2.
        assertEquals(3, bird().getCurrentTileIndex());
        assertEquals("0", text("dialogScoreText"));
        assertEquals("0", text("dialogHighscoreText"));
        // A score of 0 wins medal tile 0.
        assertEquals(0, ((TiledSprite) get(round, "medalsSprite")).getCurrentTileIndex());
        assertTrue(shown("menuButtonSprite") && shown("restartButtonSprite") && shown("highscoresButtonSprite"));
        // The banner, hidden during the round, is shown again with the dialog.
        assertEquals(View.VISIBLE, ((View) get(activity, "adView")).getVisibility());
    }

    @Test
    public void passingAnObstacleScoresOnceAndRaisesTheHighScore() {
        round = startRound();
        // Puts obstacle 0's hole at height 250. Flying at 220 keeps the bird in it until the
        // obstacle is 40 behind the bird.
        obstacle(0).resetObstacles(250);
        tap(100, 100);

        flyAt(220, () -> obstacle(0).getX() < bird().getX() - 40);
        assertEquals(GameScene.GameState.GAME_PLAYING, round.getGameState());
        assertEquals("1", text("scoreText"));
        // One coin for one obstacle, so passing it scores once and not on every tick it stays
        // behind the bird.
        assertEquals(1, logs("Sound").stream().filter(COIN::equals).count());

        idleUntilDialog();
        assertEquals("1", text("dialogScoreText"));
        // The stored high score rises from 0 to 1 at game over.
        assertEquals(1, GamePreferences.getInstance().getHighscore());
    }

    @Test
    public void hittingAnObstacleEndsTheRoundInTheAir() {
        round = startRound();
        // A hole 186 high centred at 163 spans about 70 to 256, so flying at 330 runs into the
        // upper obstacle.
        obstacle(0).resetObstacles(163);
        tap(100, 100);

        // done never holds, so the loop runs until the hit ends play.
        flyAt(330, () -> false);

        assertEquals(GameScene.GameState.GAME_OVER, round.getGameState());
        // The round ended well above the ground, so the hit ended it, not a landing.
        assertTrue(bird().getY() > 200);
        assertTrue(logs("Sound").contains(HIT));
        assertEquals(2, bird().getCurrentTileIndex());
        assertEquals("0", text("scoreText"));
        idleUntilDialog();
        // The fall to the ground after the hit adds no second hit sound.
        assertEquals(1, logs("Sound").stream().filter(HIT::equals).count());
    }

    @Test
    public void aHighScoreIsNeverLowered() {
        round = startRound();
        // Set after the round starts but before it ends, so the game-over check sees 5.
        GamePreferences.getInstance().setHighscore(5);

        playUntilDialog();

        assertEquals("0", text("dialogScoreText"));
        assertEquals("5", text("dialogHighscoreText"));
        // A score of 0 at game over leaves the stored 5 in place.
        assertEquals(5, GamePreferences.getInstance().getHighscore());
    }

    @Test
    public void restartStartsAFreshRoundAndMenuShowsTheMenu() {
        round = startRound();
        playUntilDialog();

        // menuButtonX() + 400 is the restart button.
        tap(menuButtonX() + 400, DIALOG_BUTTON_Y);

        assertEquals(GameScene.GameState.GAME_NOT_STARTED, round.getGameState());
        assertEquals("0", text("scoreText"));
        // Obstacle 0 is back at 100 right of the camera's right edge.
        assertEquals(game().cameraWidth + 100, obstacle(0).getX(), 0);
        assertTrue(shown("instructionsSprite"));
        assertFalse(shown("dialogSprite") || shown("menuButtonSprite") || shown("restartButtonSprite"));
        // The hidden menu button no longer takes touches: the tap starts play instead.
        tap(menuButtonX(), DIALOG_BUTTON_Y);
        assertEquals(GameScene.GameState.GAME_PLAYING, round.getGameState());

        idleUntilDialog();
        // The menu button, shown again with the dialog, leads straight to the menu with no idle
        // needed.
        tap(menuButtonX(), DIALOG_BUTTON_Y);
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void pauseFreezesTheRoundUntilAPressAndReleaseOnTheOverlay() {
        round = startRound();
        tap(100, 100);
        // Lets the round run, so the bird and obstacles are moving.
        idle(100);

        // The pause button, 66 in from the top-right corner.
        tap(game().cameraWidth - 66, game().cameraHeight - 66);
        assertTrue(childScene() instanceof PauseScene);
        float y = bird().getY();
        float x = obstacle(0).getX();
        // 1.5 s of host time with nothing moving shows that the round's updates are stopped.
        idle(1500);
        assertEquals(y, bird().getY(), 0);
        assertEquals(x, obstacle(0).getX(), 0);

        // A press alone on the overlay leaves it up; only the release closes it.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(childScene() instanceof PauseScene);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertNull(childScene());
        idle(100);
        // The bird moves again within 100 ms.
        assertTrue(bird().getY() != y);

        // Sending the activity to the background pauses a round in play. Resuming keeps the
        // overlay up, so play waits for the player.
        controller.pause();
        assertTrue(childScene() instanceof PauseScene);
        controller.resume();
        idle(500);
        assertEquals(GameScene.GameState.GAME_PLAYING, round.getGameState());
        assertTrue(childScene() instanceof PauseScene);
    }

    @Test
    public void onlyARoundInPlayPauses() {
        round = startRound();
        // Before the first tap the round is not in play, so a trip to the background shows no
        // overlay.
        controller.pause();
        controller.resume();
        assertNull(childScene());

        playUntilDialog();
        // After game over, the pause button shows no overlay either.
        tap(game().cameraWidth - 66, game().cameraHeight - 66);
        assertNull(childScene());
    }

    @Test
    public void medalsFollowTheScoreBoundaries() throws Exception {
        round = startRound();
        // The private medal method and the gameScore field are reached by reflection, so each
        // boundary is tested without playing up to it.
        Method medal = GameScene.class.getDeclaredMethod("getMedalWonId");
        medal.setAccessible(true);
        // Pairs of score and medal: under 10 gives 0, 10 to 24 gives 1, 25 to 74 gives 2, and 75
        // or more gives 3.
        int[][] scoreAndMedal = {{0, 0}, {9, 0}, {10, 1}, {24, 1}, {25, 2}, {74, 2}, {75, 3}, {500, 3}};
        for (int[] pair : scoreAndMedal) {
            set(round, "gameScore", pair[0]);
            assertEquals("score " + pair[0], pair[1], medal.invoke(round));
        }
    }

    @Test
    public void collisionsTestOpaquePixelsThroughBothTransforms() {
        round = startRound();
        PlayerSprite bird = bird();
        ObstacleSprite obstacle = obstacle(0);
        // Same x and a level bird, so only the heights decide the first three cases.
        obstacle.setX(bird.getX());
        bird.setRotation(0);

        // The hole (186 high) is centred on the bird: a miss.
        obstacle.resetObstacles((int) bird.getY());
        assertFalse(obstacle.checkCollision(bird));

        // The bottom obstacle's top 20 px under the bird's centre: the bird (28 px below its
        // centre) reaches into it.
        obstacle.resetObstacles((int) bird.getY() + 73);
        assertTrue(obstacle.checkCollision(bird));

        // 32 px under the centre: level, the bird misses; turned upright, its 38 px length hits.
        obstacle.resetObstacles((int) bird.getY() + 61);
        assertFalse(obstacle.checkCollision(bird));
        bird.setRotation(90);
        assertTrue(obstacle.checkCollision(bird));

        // The obstacle's corner 30 px right of and 25 px under the bird's centre lies inside the
        // bird's frame but outside its opaque ellipse: a miss; 20 px and 20 px: a hit.
        bird.setRotation(0);
        // Taking 25 from 93 is what puts the lower obstacle's top 25 px under the bird's centre.
        obstacle.resetObstacles((int) bird.getY() + 93 - 25);
        obstacle.setX(bird.getX() + 60 + 30);
        assertFalse(obstacle.checkCollision(bird));
        obstacle.resetObstacles((int) bird.getY() + 93 - 20);
        obstacle.setX(bird.getX() + 60 + 20);
        assertTrue(obstacle.checkCollision(bird));
    }
}
