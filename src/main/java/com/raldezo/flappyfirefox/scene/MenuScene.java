/*
 * Builds the whole main menu once, in the constructor: static background, ground and title
 * sprites, a two-tile sound toggle, store buttons chosen by the market string resource, a play
 * button and an animated player sprite. Every touch button plays the click sound on touch down
 * when the sound preference is on, and acts on touch up. The sound toggle reads and writes the
 * shared GamePreferences singleton, so its tile and the stored flag stay in step. Play waits 0.1
 * seconds through an engine timer, then asks SceneManager to create the game scene and switch to
 * it.
 */
package com.raldezo.flappyfirefox.scene;

import android.content.Intent;
import android.net.Uri;

import com.raldezo.flappyfirefox.R;
import com.raldezo.flappyfirefox.entity.PlayerSprite;
import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.GamePreferences;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.raldezo.flappyfirefox.utility.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Main menu: background, two ground tiles, title, sound toggle, store buttons, play button and an
 * animated bird. Sprite positions are their centres, with y measured up from the bottom.
 */
public class MenuScene extends Scene {

    private GameManager gameManager = GameManager.getInstance();
    private ResourceManager resManager = ResourceManager.getInstance();
    private GamePreferences gamePreferences = GamePreferences.getInstance();

    /**
     * Read from the engine while fields initialise, so GameManager's engine must exist before this
     * scene is constructed.
     */
    private VertexBufferObjectManager vbom = gameManager.engine.getVertexBufferObjectManager();

    private TiledSprite soundButtonSprite;

    private ButtonSprite playButtonSprite;

    private PlayerSprite playerSprite;

    public MenuScene() {
        Sprite backgroundSprite = new Sprite(0, gameManager.cameraHeight / 2,
                resManager.backgroundTextureRegion, vbom);
        // A centre x of half the width puts the background's left edge at x = 0.
        backgroundSprite.setX(backgroundSprite.getWidth() / 2);
        // Static decorations skip per-frame updates.
        backgroundSprite.setIgnoreUpdate(true);
        this.attachChild(backgroundSprite);

        // Each ground sprite gets its own deepCopy of the region, so the two tiles do not share
        // one region object.
        Sprite ground1Sprite = new Sprite(0, 0, resManager.groundTextureRegion.deepCopy(), vbom);
        ground1Sprite.setX(ground1Sprite.getWidth() / 2);
        ground1Sprite.setY(ground1Sprite.getHeight() / 2);
        ground1Sprite.setIgnoreUpdate(true);
        this.attachChild(ground1Sprite);

        Sprite ground2Sprite = new Sprite(0, 0, resManager.groundTextureRegion.deepCopy(), vbom);
        // Places the second tile just after the first, with one pixel of overlap. With a width of
        // 336, the first spans 0 to 336 with centre 168, and the second has centre 336 + 168 - 1 =
        // 503 and spans 335 to 671.
        ground2Sprite.setX(ground1Sprite.getWidth() + ground2Sprite.getWidth() / 2 - 1);
        ground2Sprite.setY(ground2Sprite.getHeight() / 2);
        ground2Sprite.setIgnoreUpdate(true);
        this.attachChild(ground2Sprite);

        Sprite menuTitleSprite = new Sprite(0, 0, resManager.menuTitleTextureRegion, vbom);
        // Puts the title's left edge 70 pixels from the left and its top edge 70 pixels below the
        // top of the camera.
        menuTitleSprite.setX((menuTitleSprite.getWidth() / 2) + 70);
        menuTitleSprite.setY(gameManager.cameraHeight - 70 - (menuTitleSprite.getHeight() / 2));
        menuTitleSprite.setIgnoreUpdate(true);
        this.attachChild(menuTitleSprite);

        soundButtonSprite = new TiledSprite(0, 0, resManager.soundButtonTextureRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                // pX and pY are local to the sprite, so only touches that land within its own
                // bounds have any effect.
                if (pX >= 0 && pX <= this.getWidth() && pY >= 0 && pY <= this.getHeight()) {
                    if (pTouchEvent.isActionDown()) {
                        if (gamePreferences.getSoundToggle())
                            resManager.buttonClickSound.play();
                    } else if (pTouchEvent.isActionUp()) {
                        // The state flips on release, so one tap flips it exactly once, even
                        // though the down and the up both pass through here.
                        toggleSound();
                    }
                }

                // Returns true even for touches outside the bounds, so the event is always
                // reported as handled.
                return true;
            }
        };
        // Top-right corner, with its edges 30 pixels in from both camera edges.
        soundButtonSprite.setX(gameManager.cameraWidth - (soundButtonSprite.getWidth() / 2) - 30);
        soundButtonSprite.setY(gameManager.cameraHeight - (soundButtonSprite.getHeight() / 2) - 30);
        registerTouchArea(soundButtonSprite);
        this.attachChild(soundButtonSprite);

        // The market string is upper-cased before the comparison, so any casing of GOOGLE_PLAY
        // selects the scores and rate pair; any other value shows only the rate button, which
        // opens a different store URI.
        if (GameManager.getInstance().context.getResources().
                getString(R.string.market).toUpperCase().equals("GOOGLE_PLAY")) {
            Sprite scoresButtonSprite = new Sprite(0, 0, resManager.scoresButtonTextureRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    // The active area is narrower than the sprite: 16 pixels are trimmed from each
                    // side, and only local y from 0 to 98 counts.
                    if (pX >= 16 && pX <= this.getWidth() - 16 && pY >= 0 && pY <= 98) {
                        if (pTouchEvent.isActionDown()) {
                            if (gamePreferences.getSoundToggle())
                                resManager.buttonClickSound.play();
                        } else if (pTouchEvent.isActionUp()) {
                            // Only reached on touch up, after the click sound has already played
                            // on touch down.
                            gameManager.context.openLeaderboardsActivity();
                        }
                    }

                    return true;
                }
            };
            scoresButtonSprite.setX(20 + (scoresButtonSprite.getWidth() / 2));
            // Scores, rate and play buttons all rest with their bottom edge 40 pixels above the
            // top of the ground.
            scoresButtonSprite.setY(ground1Sprite.getHeight() + (scoresButtonSprite.getHeight() / 2) + 40);
            registerTouchArea(scoresButtonSprite);
            this.attachChild(scoresButtonSprite);

            Sprite rateButtonSprite = new Sprite(0, 0, resManager.rateButtonTextureRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    if (pX >= 16 && pX <= this.getWidth() - 16 && pY >= 0 && pY <= 98) {
                        if (pTouchEvent.isActionDown()) {
                            if (gamePreferences.getSoundToggle())
                                resManager.buttonClickSound.play();
                        } else if (pTouchEvent.isActionUp()) {
                            // Builds a market URI from this app's package name and opens it with a
                            // plain ACTION_VIEW intent.
                            Uri uri = Uri.parse("market://details?id=" + gameManager.context.getPackageName());
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                            gameManager.context.startActivity(viewIntent);
                        }
                    }

                    return true;
                }
            };
            // With scores spanning 20 to 20 + width, this left edge at scores width + 40 leaves a
            // 20-pixel gap between the two buttons.
            rateButtonSprite.setX(scoresButtonSprite.getWidth() + (rateButtonSprite.getWidth() / 2) + 40);
            rateButtonSprite.setY(ground1Sprite.getHeight() + (rateButtonSprite.getHeight() / 2) + 40);
            registerTouchArea(rateButtonSprite);
            this.attachChild(rateButtonSprite);
        } else {
            Sprite rateButtonSprite = new Sprite(0, 0, resManager.rateButtonTextureRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    if (pX >= 16 && pX <= this.getWidth() - 16 && pY >= 0 && pY <= 98) {
                        if (pTouchEvent.isActionDown()) {
                            if (gamePreferences.getSoundToggle())
                                resManager.buttonClickSound.play();
                        } else if (pTouchEvent.isActionUp()) {
                            // Used when the market is not GOOGLE_PLAY: an alternative store URI
                            // scheme with the package name, using an intent that has data but no
                            // action.
                            Uri uri = Uri.parse("samsungapps://ProductDetail/" + gameManager.context.getPackageName());
                            Intent intent = new Intent();
                            intent.setData(uri);
                            // NEW_TASK starts the store in its own task, CLEAR_TOP clears
                            // activities above an existing instance, and INCLUDE_STOPPED_PACKAGES
                            // lets the intent match apps that are in the stopped state.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            gameManager.context.startActivity(intent);
                        }
                    }

                    return true;
                }
            };
            // With no scores button, the rate button takes the left slot, 20 pixels from the edge.
            rateButtonSprite.setX(20 + (rateButtonSprite.getWidth() / 2));
            rateButtonSprite.setY(ground1Sprite.getHeight() + (rateButtonSprite.getHeight() / 2) + 40);
            registerTouchArea(rateButtonSprite);
            this.attachChild(rateButtonSprite);
        }

        playButtonSprite = new ButtonSprite(0, 0, resManager.playButtonTextureRegion, vbom,
                new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        if (gamePreferences.getSoundToggle())
                            resManager.buttonClickSound.play();

                        // The switch is deferred 0.1 seconds, which gives the click sound time to
                        // start before the game scene is built.
                        gameManager.engine.registerUpdateHandler(new TimerHandler(0.1f,
                                new ITimerCallback() {
                                    public void onTimePassed(final TimerHandler pTimerHandler) {
                                        // The handler unregisters itself on its first tick, so the
                                        // scene switch runs once per press.
                                        gameManager.engine.unregisterUpdateHandler(pTimerHandler);
                                        // Creates the game scene before setting it, so
                                        // setGameScene has a scene to show.
                                        SceneManager.getInstance().createGameScene();
                                        SceneManager.getInstance().setGameScene();
                                    }
                                }));
                    }
                });
        // Centre at eight tenths of the camera width.
        playButtonSprite.setX(8 * gameManager.cameraWidth / 10);
        playButtonSprite.setY(ground1Sprite.getHeight() + (playButtonSprite.getHeight() / 2) + 40);
        registerTouchArea(playButtonSprite);
        this.attachChild(playButtonSprite);

        // Centred at two thirds of the camera width and eight tenths of its height, and sized to
        // the texture region.
        playerSprite = new PlayerSprite(2 * gameManager.cameraWidth / 3,
                8 * gameManager.cameraHeight / 10,
                resManager.playerTextureRegion.getWidth(),
                resManager.playerTextureRegion.getHeight(),
                resManager.playerTextureRegion,
                vbom);
        // Loops frames 0 and 1, 100 ms each, as the menu idle animation.
        playerSprite.animate(new long[]{100, 100}, new int[]{0, 1}, true);
        this.attachChild(playerSprite);

        // Must run after soundButtonSprite is created, because it sets that sprite's tile.
        initSoundToggle();

        // Binds a touch to the area that received its down (and its moves), so the later up
        // reaches that same area even if the finger has slid off.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        this.setTouchAreaBindingOnActionMoveEnabled(true);
    }

    /**
     * Tile 0 shows sound on and tile 1 shows sound off, matching the stored flag at scene
     * creation.
     */
    private void initSoundToggle() {
        boolean sound = gamePreferences.getSoundToggle();
        soundButtonSprite.setCurrentTileIndex(sound ? 0 : 1);
    }

    /**
     * Reads the current flag, shows the tile for the opposite state, then stores the inverted
     * flag. If sound is on, the tile becomes 1 and false is saved.
     */
    private void toggleSound() {
        boolean sound = gamePreferences.getSoundToggle();
        soundButtonSprite.setCurrentTileIndex(sound ? 1 : 0);
        gamePreferences.setSoundToggle(!sound);
    }

}
