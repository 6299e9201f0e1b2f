/*
 * Runs one round of a side-scrolling flying game: the constructor builds the background, five
 * obstacles, three ground tiles, the player, the score text, the pause button and overlays, and a
 * game-over dialog with three buttons. Each frame, onManagedUpdate scrolls the ground and, while
 * playing, moves obstacles, scores passed obstacles and checks collisions; after a death it waits
 * and then fills in and shows the dialog. Taps start the round, boost the player and open the
 * pause scene. gameState, isPaused and waitTime are shared by the update loop, the touch handler
 * and the restart, pause and death methods, and restartScene sets the starting state that the
 * constructor leaves unset.
 */
package com.raldezo.flappyfirefox.scene;

import com.raldezo.flappyfirefox.GameActivity;
import com.raldezo.flappyfirefox.R;
import com.raldezo.flappyfirefox.entity.ObstacleSprite;
import com.raldezo.flappyfirefox.entity.PlayerSprite;
import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.GamePreferences;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.raldezo.flappyfirefox.utility.SceneManager;
import com.raldezo.flappyfirefox.utility.SharedPreferencesUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Random;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * The scene is its own scene touch listener, and the dialog buttons handle their own touches as
 * touch areas.
 */
public class GameScene extends Scene implements IOnSceneTouchListener {

	private GameManager gameManager = GameManager.getInstance();
	private ResourceManager resManager = ResourceManager.getInstance();
	private GamePreferences gamePreferences = GamePreferences.getInstance();
	/**
	 * One vertex buffer manager from the engine is passed to every sprite and text built here.
	 */
	private VertexBufferObjectManager vbom = gameManager.engine
			.getVertexBufferObjectManager();

	private Random random = new Random();

	private ObstacleSprite[] obstacles;
	private Sprite[] groundSprites;
	private PlayerSprite playerSprite;

	private Text scoreText;
	private Sprite pauseButton;
	private Sprite instructionsSprite;
	private Sprite gamePausedSprite;
	private Sprite dialogSprite;
	private TiledSprite medalsSprite;
	private Text dialogScoreText;
	private Text dialogHighscoreText;
	private Sprite menuButtonSprite;
	private Sprite highscoresButtonSprite;
	private Sprite restartButtonSprite;

	private GameState gameState;
	private boolean isPaused;

	/**
	 * Countdown in seconds with two uses: the delay before obstacles move after a restart (1.0),
	 * and the delay before the game-over dialog (0.3). The value -1 means no dialog countdown is
	 * running.
	 */
	private float waitTime;

	private int gameScore;

	/**
	 * Horizontal spacing between obstacles; the five obstacles repeat every 5 * 295 = 1475 px.
	 */
	private static final int OBSTACLE_GAP_WIDTH = 295;
	public static final int OBSTACLE_HOLE_HEIGHT = 187;
	private static final int OBSTACLE_HOLE_MAX_HEIGHT = 398;
	private static final int OBSTACLE_HOLE_MIN_HEIGHT = 163;
	/**
	 * With 398 - 163 = 235, hole positions come out from 163 to 397.
	 */
	private static final int OBSTACLE_VERTICAL_SPAN = OBSTACLE_HOLE_MAX_HEIGHT
			- OBSTACLE_HOLE_MIN_HEIGHT;

	private static final float SHRINK_RATIO = 0.711f;

	private static final float INITIAL_WAITING_TIME = 1.0f;
	private static final float DIALOG_WAITING_TIME = 0.3f;

	/**
	 * Pixels moved per update call; it is not scaled by the elapsed seconds.
	 */
	private static final float SCENE_MOVEMENT_SPEED = 2.6f;

	/* Stages of the game. */
	public enum GameState {
		GAME_NOT_STARTED, GAME_PLAYING, GAME_PAUSED, GAME_OVER
	}

	public GameState getGameState() {
		return gameState;
	}

	public GameScene() {
		Sprite backgroundSprite = new Sprite(0, gameManager.cameraHeight / 2,
				this.resManager.backgroundTextureRegion, this.vbom);
		// Sprites are placed by their centre, so half the width puts the left edge at x = 0.
		backgroundSprite.setX(backgroundSprite.getWidth() / 2);
		backgroundSprite.setIgnoreUpdate(true);
		attachChild(backgroundSprite);

		obstacles = new ObstacleSprite[5];
		for (int i = 0; i < 5; i++) {
			obstacles[i] = new ObstacleSprite();
			attachChild(obstacles[i]);
		}

		groundSprites = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			// Each tile gets its own copy of the texture region. Tiles are spaced width - 2 apart
			// so neighbours overlap by 2 px; a 100 px tile gives x = 0, 98, 196.
			groundSprites[i] = new Sprite(0, 0,
					resManager.groundTextureRegion.deepCopy(), vbom);
			groundSprites[i]
					.setX(i * (groundSprites[i].getWidth() - 2));
			groundSprites[i].setY(groundSprites[i].getHeight() / 2);
			attachChild(groundSprites[i]);
		}

		playerSprite = new PlayerSprite(gameManager.cameraWidth / 3,
				gameManager.cameraHeight / 2, resManager.playerTextureRegion,
				this.vbom);
		playerSprite.setParent(this);
		attachChild(playerSprite);

		// The ten-digit starting text reserves room in the Text for a score of up to ten digits.
		scoreText = new Text(gameManager.cameraWidth / 2,
				gameManager.cameraHeight * 0.77f, resManager.strokeGameFont,
				"1234567890", vbom);
		scoreText.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(scoreText);

		pauseButton = new Sprite(gameManager.cameraWidth - 66,
				gameManager.cameraHeight - 66,
				resManager.pauseButtonTextureRegion, vbom);
		attachChild(pauseButton);

		instructionsSprite = new Sprite(gameManager.cameraWidth / 2,
				gameManager.cameraHeight / 2,
				resManager.instructionsTextureRegion, vbom);
		attachChild(instructionsSprite);

		gamePausedSprite = new Sprite(gameManager.cameraWidth / 2,
				gameManager.cameraHeight / 2,
				resManager.gamePausedTextureRegion, vbom);
		gamePausedSprite.setVisible(false);
		attachChild(gamePausedSprite);

		// The medal and the two score texts are children of the dialog, so their coordinates are
		// relative to it.
		dialogSprite = new Sprite(gameManager.cameraWidth / 2, 314,
				resManager.dialogBGTextureRegion, vbom);
		attachChild(dialogSprite);

		medalsSprite = new TiledSprite(320, 100,
				resManager.medalsTextureRegion, vbom);
		dialogSprite.attachChild(medalsSprite);

		dialogScoreText = new Text(105, 130, resManager.largeGameFont,
				"1234567890", vbom);
		dialogScoreText.setHorizontalAlign(HorizontalAlign.CENTER);
		dialogSprite.attachChild(dialogScoreText);

		dialogHighscoreText = new Text(105, 40, resManager.largeGameFont,
				"1234567890", vbom);
		dialogHighscoreText.setHorizontalAlign(HorizontalAlign.CENTER);
		dialogSprite.attachChild(dialogHighscoreText);

		// Each dialog button checks that the touch lies inside its own bounds, plays the click on
		// press and acts on release. It returns true even for touches outside, and it only gets
		// touches after showGameOverDialog registers it.
		menuButtonSprite = new Sprite(0, 0,
				resManager.menuButtonTextureRegion, this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchAreaLocalX >= 0
						&& pTouchAreaLocalX <= getWidth()
						&& pTouchAreaLocalY >= 0
						&& pTouchAreaLocalY <= getHeight()) {
					if (pTouchEvent.isActionDown()) {
						if (gamePreferences.getSoundToggle()) {
							resManager.buttonClickSound.play();
						}
					} else if (pTouchEvent.isActionUp()) {
						SceneManager.getInstance().setMenuScene();
					}
				}
				return true;
			}
		};

		// The buttons sit in a row 50 px below the dialog's bottom edge, starting 150 px left of
		// its centre, with each next button 10 px to the right of the previous one.
		menuButtonSprite.setX((dialogSprite.getX() - 150));
		menuButtonSprite.setY((dialogSprite.getY()
				- dialogSprite.getHeight() / 2 - 50));
		attachChild(menuButtonSprite);

		highscoresButtonSprite = new Sprite(0, 0,
				resManager.scoresButtonTextureRegion, this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchAreaLocalX >= 0
						&& pTouchAreaLocalX <= getWidth()
						&& pTouchAreaLocalY >= 0
						&& pTouchAreaLocalY <= getHeight()) {
					if (pTouchEvent.isActionDown()) {
						if (gamePreferences.getSoundToggle()) {
							resManager.buttonClickSound.play();
						}
					} else if (pTouchEvent.isActionUp()) {
						gameManager.context.openLeaderboardsActivity();
					}
				}
				return true;
			}
		};

		highscoresButtonSprite.setX(menuButtonSprite.getX()
				+ menuButtonSprite.getWidth()
				/ 2
				+ highscoresButtonSprite.getWidth()
				/ 2 + 10);
		highscoresButtonSprite.setY((dialogSprite.getY()
				- dialogSprite.getHeight() / 2 - 50));
		// The scale is applied after the position is set. The restart button's x still uses this
		// button's unscaled width, so the visible gap comes out wider than 10 px.
		highscoresButtonSprite.setScale(0.825396825f);
		attachChild(highscoresButtonSprite);

		restartButtonSprite = new Sprite(0, 0,
				resManager.restartButtonTextureRegion, this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchAreaLocalX >= 0
						&& pTouchAreaLocalX <= getWidth()
						&& pTouchAreaLocalY >= 0
						&& pTouchAreaLocalY <= getHeight()) {
					if (pTouchEvent.isActionDown()) {
						if (gamePreferences.getSoundToggle()) {
							resManager.buttonClickSound.play();
						}
					} else if (pTouchEvent.isActionUp()) {
						restartScene();
					}
				}
				return true;
			}
		};

		restartButtonSprite.setX(highscoresButtonSprite.getX()
				+ highscoresButtonSprite.getWidth()
				/ 2
				+ restartButtonSprite.getWidth()
				/ 2 + 10);
		restartButtonSprite.setY(dialogSprite.getY()
				- dialogSprite.getHeight() / 2 - 50);
		attachChild(restartButtonSprite);

		setOnSceneTouchListener(this);
		// Binding keeps a touch that began on a touch area going to that area for its down and
		// move events.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		if ((gameState != GameState.GAME_OVER)
				&& (gameState != GameState.GAME_PAUSED)) {
			// The ground also scrolls before the first tap, so the scene moves while the
			// instructions are shown.
			this.moveGround();
		}

		if (gameState == GameState.GAME_PLAYING) {
			// For one second after a restart the obstacles hold still, but scoring and collision
			// checks still run.
			if (waitTime > 0) {
				waitTime -= pSecondsElapsed;
			} else {
				this.moveObstacles();
			}

			this.checkObstaclePassed();
			this.checkCollisions();
		}

		// The -1 set by onPlayerDeath blocks this countdown until startDialogWaitingTimer arms it
		// with 0.3 s.
		if ((gameState == GameState.GAME_OVER) && (waitTime != -1)) {
			if (waitTime > 0) {
				waitTime -= pSecondsElapsed;
			} else {
				// The visibility check keeps the dialog from being filled in again on later
				// frames.
				if (!dialogSprite.isVisible()) {
					showGameOverDialog();
				}
			}
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			// While paused, down events do nothing here but are still consumed.
			if (!isPaused) {
				if (gameState != GameState.GAME_OVER) {
					if (gamePreferences.getSoundToggle()) {
						this.resManager.wingsFlapSound.play();
					}
				}

				// The tap that starts the round also falls through to the boost below.
				if (gameState == GameState.GAME_NOT_STARTED) {
					gameState = GameState.GAME_PLAYING;
					playerSprite.unregisterLoopEntityModifier();
					instructionsSprite.setVisible(false);
					scoreText.setVisible(true);
				}

				if (gameState == GameState.GAME_PLAYING) {
					playerSprite.boostFlying();
				}

				// The pause area is a rectangle ending 30 px in from the top-right corner. A tap
				// there still boosts the bird before pausing.
				if ((pSceneTouchEvent.getX() > gameManager.cameraWidth - 30
						- pauseButton.getWidth())
						&& (pSceneTouchEvent.getX() < gameManager.cameraWidth - 30)
						&& (pSceneTouchEvent.getY() > gameManager.cameraHeight
								- 30 - pauseButton.getHeight())
						&& (pSceneTouchEvent.getY() < gameManager.cameraHeight - 30)
						&& !isPaused) {
					pauseScene();
				}
			}

			// Every down event is consumed; moves and ups return false.
			return true;
		}
		return false;
	}

	/**
	 * Pausing only works while playing. A new PauseScene is made on each pause, with its
	 * background disabled so the game stays visible beneath it, and this scene's updates are
	 * frozen.
	 */
	public void pauseScene() {
		if (gameState == GameState.GAME_PLAYING) {
			PauseScene pauseScene = new PauseScene();
			pauseScene.setBackgroundEnabled(false);
			this.setChildScene(pauseScene, false, true, false);
			this.setIgnoreUpdate(true);
			isPaused = true;
		}
	}

	/**
	 * Undoes pauseScene without checking the game state.
	 */
	public void resumeScene() {
		this.setIgnoreUpdate(false);
		this.clearChildScene();
		isPaused = false;
	}

	/**
	 * Resets the round. With camera width W, the obstacles start at W + 100, W + 395, W + 690, W +
	 * 985 and W + 1280, each with a new hole. The dialog buttons are hidden and unregistered so
	 * taps on them no longer act.
	 */
	public void restartScene() {
		gameState = GameState.GAME_NOT_STARTED;
		waitTime = INITIAL_WAITING_TIME;
		isPaused = false;
		gameScore = 0;

		for (int i = 0; i < 5; i++) {
			obstacles[i].resetObstacles(calculateHolePosition());
			obstacles[i].setX(gameManager.cameraWidth + i
					* OBSTACLE_GAP_WIDTH + 100);
		}
		
		gameManager.context.hideAdView();
		scoreText.setVisible(false);
		scoreText.setText(gameScore + "");

		instructionsSprite.setVisible(true);
		playerSprite.resetSprite();

		dialogSprite.setVisible(false);
		dialogSprite.setIgnoreUpdate(true);

		menuButtonSprite.setVisible(false);
		menuButtonSprite.setIgnoreUpdate(true);
		unregisterTouchArea(menuButtonSprite);

		restartButtonSprite.setVisible(false);
		restartButtonSprite.setIgnoreUpdate(true);
		unregisterTouchArea(restartButtonSprite);

		highscoresButtonSprite.setVisible(false);
		highscoresButtonSprite.setIgnoreUpdate(true);
		unregisterTouchArea(highscoresButtonSprite);
	}

	private int calculateHolePosition() {
		// nextInt(235) returns 0 to 234, so holes fall in 163..397, and 398 itself never comes up.
		return OBSTACLE_HOLE_MIN_HEIGHT + random.nextInt(OBSTACLE_VERTICAL_SPAN);
	}

	private void incrementScore() {
		if (gamePreferences.getSoundToggle()) {
			resManager.coinObjectSound.play();
		}

		gameScore++;
		scoreText.setText(gameScore + "");
	}

	/**
	 * When a tile's centre passes more than 10 px beyond -width/2, it jumps forward by 3 * (width
	 * - 2), which lands it just after the last tile. For a 100 px tile that moves x = -60.6 to
	 * 233.4.
	 */
	private void moveGround() {
		for (int i = 0; i < 3; i++) {
			groundSprites[i].setX(groundSprites[i].getX()
					- SCENE_MOVEMENT_SPEED);
			if (groundSprites[i].getX() < -groundSprites[i].getWidth() / 2 - 10) {
				groundSprites[i].setX(groundSprites[i].getX()
						+ (3 * (groundSprites[i].getWidth() - 2)));
			}
		}
	}

	// Obstacles will move across the scene to create the illusion movement for
	// the player
	private void moveObstacles() {
		for (int i = 0; i < 5; i++) {
			obstacles[i].setX(obstacles[i].getX() - SCENE_MOVEMENT_SPEED);
			// An obstacle more than 100 px past its own half width off the left edge jumps forward
			// by one full cycle of 1475 px and gets a new hole, which keeps the 295 px spacing.
			if (obstacles[i].getX() < -obstacles[i].getWidth() / 2 - 100) {
				obstacles[i]
						.setX(obstacles[i].getX() + (5 * OBSTACLE_GAP_WIDTH));
				obstacles[i].resetObstacles(calculateHolePosition());
			}
		}
	}

	/**
	 * Returns the first obstacle whose centre is within 147 px of the player, or null when none is
	 * that close.
	 */
	private ObstacleSprite getNearestObstacle() {
		for (int i = 0; i < 5; i++) {
			// 147 is just under half of OBSTACLE_GAP_WIDTH (295 / 2 = 147.5), so at most one
			// obstacle can be within range of the bird at a time.
			if (Math.abs(obstacles[i].getX() - playerSprite.getX()) < 147) {
				return obstacles[i];
			}
		}
		return null;
	}

	// Player points are counted here
	private void checkObstaclePassed() {
		ObstacleSprite nearestObstacle = getNearestObstacle();
		if (nearestObstacle != null) {
			float obstacleDistanceToPlayer = nearestObstacle.getX()
					- playerSprite.getX();
			if ((obstacleDistanceToPlayer <= 20)
					&& (obstacleDistanceToPlayer > 17.4f)) {
				incrementScore();
			}
		}
	}

	/**
	 * Only the nearest obstacle is tested. The hit test itself is done by
	 * ObstacleSprite.checkCollision.
	 */
	private void checkCollisions() {
		ObstacleSprite nearestObstacle = getNearestObstacle();
		if (nearestObstacle != null) {
			if (nearestObstacle.checkCollision(playerSprite)) {
				onPlayerDeath();
			}
		}
	}

	/**
	 * Arms the dialog countdown, so the dialog appears 0.3 s after this call.
	 */
	public void startDialogWaitingTimer() {
		waitTime = DIALOG_WAITING_TIME;
	}

	/**
	 * Ends the round. The high score is stored only when beaten, but a leaderboard score is
	 * submitted on every death. The -1 holds the dialog back until startDialogWaitingTimer runs.
	 */
	public void onPlayerDeath() {
		gameState = GameState.GAME_OVER;
		playerSprite.startDeathAnimation();

		if (gamePreferences.getSoundToggle()) {
			resManager.playerHitSound.play();
		}

		if (gamePreferences.getHighscore() < gameScore) {
			gamePreferences.setHighscore(gameScore);
		}

		gameManager.context.submitLeaderboardsScore();

		waitTime = -1;
	}

	private int getMedalWonId() {
		// Medal tiles: 0 for scores 0-9, 1 for 10-24, 2 for 25-74, 3 for 75 and up; for example,
		// 30 gives 2.
		return gameScore < 10 ? 0 : gameScore < 25 ? 1 : gameScore < 75 ? 2 : 3;
	}

	private void showGameOverDialog() {
		dialogScoreText.setText(gameScore + "");
		dialogHighscoreText.setText(gamePreferences.getHighscore() + "");
		medalsSprite.setCurrentTileIndex(getMedalWonId());
		menuButtonSprite.setIgnoreUpdate(false);
		menuButtonSprite.setVisible(true);
		registerTouchArea(menuButtonSprite);

		restartButtonSprite.setIgnoreUpdate(false);
		restartButtonSprite.setVisible(true);
		registerTouchArea(restartButtonSprite);

		// The leaderboard button is shown and registered only when the market string resource
		// equals GOOGLE_PLAY, ignoring case; otherwise it stays hidden and untouchable.
		if (GameManager.getInstance().context.getResources()
				.getString(R.string.market).toUpperCase().equals("GOOGLE_PLAY")) {
			highscoresButtonSprite.setIgnoreUpdate(false);
			highscoresButtonSprite.setVisible(true);
			registerTouchArea(highscoresButtonSprite);
		}

		dialogSprite.setIgnoreUpdate(false);
		dialogSprite.setVisible(true);
		gameManager.context.showAdView();
		showInterstitial();
		analyticsTrackGameEvents();
	}

	private void showInterstitial() {
		final GameActivity act = GameManager.getInstance().context;
		// The interstitial is shown on the Android UI thread rather than the engine thread that
		// runs this method. Its show time is saved right after the request is posted.
		if (SharedPreferencesUtils.isTimeToShowInterstitial(12, false, act)) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					act.showInterstitial();
				}
			});
			SharedPreferencesUtils.saveInterstitialShowTime(act);
		}
	}
	
	private void analyticsTrackGameEvents(){
		// GOOGLE ANALYTICS TRACK USER EVENTS
		EasyTracker easyTracker = EasyTracker.getInstance(GameManager.getInstance().context);
		if (easyTracker != null) {
			// Sends one end-of-round event labelled with the final score.
			easyTracker.send(MapBuilder.createEvent("ui_action", "Game end", "Score: "+gameScore, null).build());
		}
	}

}
