/*
 * Runs the game on an AndEngine loop inside an activity that also shows a bottom banner ad,
 * preloads an interstitial ad and opens a games leaderboard. The engine callbacks build options
 * from a camera whose width follows the screen ratio, pass that size to GameManager, and show the
 * splash scene first. A one-shot timer then loads the rest of the resources and switches to the
 * menu. Pause and back handling read the current scene from the SceneManager singleton. The ad
 * views are built in onSetContentView, and other threads change them through runOnUiThread.
 */
package com.raldezo.flappyfirefox;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.raldezo.flappyfirefox.scene.SplashScene;
import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.GamePreferences;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.raldezo.flappyfirefox.utility.SceneManager;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public class GameActivity extends GSBaseGameActivity implements AdListener {

    // ===========================================================
    // Constants
    // ===========================================================
    public int FIXED_CAMERA_HEIGHT = 500;

    // ===========================================================
    // Fields
    // ===========================================================
    private ResourceManager resManager = ResourceManager.getInstance();
    /**
     * Shared singleton that holds the current scene type, which onPause and onBackPressed switch
     * on.
     */
    private SceneManager sceneManager = SceneManager.getInstance();
    /**
     * Set in onCreateEngineOptions and handed to GameManager in onCreateResources, so options must
     * be built before resources are loaded.
     */
    private int cameraWidth;
    private int cameraHeight;
    /**
     * Created in onSetContentView; onDestroy, showAdView and hideAdView all dereference it.
     */
    private AdView adView;
    /**
     * Stays null until onSetContentView runs, which showInterstitial relies on having happened.
     */
    private InterstitialAd interstitialAds = null;
    // ===========================================================
    // ACTIVITY Overridden Method
    // ===========================================================

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics counts a session for each visible
        // period.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed with the activity, so its refresh and its hold on the activity end.
        adView.destroy();
        super.onDestroy();
    }


    // ===========================================================
    // Methods implemented form interface
    // ===========================================================
    @Override
    public void onDismissScreen(Ad ad) {

    }

    /**
     * The activity is registered as listener only for the interstitial; the banner has none. All
     * five callbacks are empty, so ad events change nothing in the game.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad, com.google.ads.AdRequest.ErrorCode errorCode) {

    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onReceiveAd(Ad ad) {

    }


    /**
     * Both sign-in callbacks are empty. After a sign-in started from openLeaderboardsActivity, the
     * leaderboard opens only when that method is called again.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onSignInFailed() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSignInSucceeded() {
    }

    // ===========================================================
    // Constructors
    // ===========================================================

    public GameActivity() {
    }

    // ===========================================================
    // Methods from SuperClass/Interfaces
    // ===========================================================
    public void showInterstitial() {
        // Shows the ad only once it has finished loading; otherwise nothing happens, and no new
        // request is made here.
        if (interstitialAds.isReady()) {
            interstitialAds.show();
        }
    }

    @Override
    protected void onSetContentView() {

        // The frame stacks the render surface and the banner in one full-screen container.
        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        adView = new AdView(this, AdSize.SMART_BANNER, getResources().getString(R.string.admob_id));
        // The banner starts hidden and only showAdView makes it visible.
        adView.setVisibility(View.INVISIBLE);
        adView.refreshDrawableState();

        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER);

        AdRequest adRequest = new AdRequest();
        // Requests from the listed test device get test ads.
        adRequest.addTestDevice(getResources().getString(R.string.test_device_id));
        adView.loadAd(adRequest);
        // Create the interstitial
        interstitialAds = new InterstitialAd(this, getResources().getString(R.string.admob_interstitial_id));

        // Set the AdListener to the Activity
        interstitialAds.setAdListener(this);
        // The interstitial uses its own request, which lists no test device.
        AdRequest adr = new AdRequest();

        // Start loading the ad in the background
        interstitialAds.loadAd(adr);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // Drawing is tied to the engine, so each frame the surface renders the engine's current
        // scene.
        mRenderSurfaceView.setRenderer(mEngine, this);

        final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
                new FrameLayout.LayoutParams(GSBaseGameActivity.createSurfaceViewLayoutParams());

        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        // Added after the surface view, so the banner draws over the game, centred at the bottom.
        frameLayout.addView(adView, adViewLayoutParams);

        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        // Updates run in fixed steps of 1/80 second, independent of the frame rate.
        return new FixedStepEngine(pEngineOptions, 80);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        cameraHeight = FIXED_CAMERA_HEIGHT;
        // getScreenRatio returns long side over short side, so the landscape camera is always at
        // least as wide as it is tall.
        cameraWidth = (int) (cameraHeight * getScreenRatio());

        // The first argument requests full screen. FillResolutionPolicy stretches the camera to
        // the whole surface, which keeps its proportions because the width was matched to the
        // screen ratio.
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_FIXED,
                new FillResolutionPolicy(), new Camera(0, 0, cameraWidth, cameraHeight));

        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);

        // -Setup Audio Options
        // ----------------------------------------------
        engineOptions.getAudioOptions().setNeedsSound(true);
        // At most three sound effects play at once.
        engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(3);

        return engineOptions;
    }

    @Override
    public void onCreateResources(final org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {

        // GameManager must get the engine and camera size before any scene is built.
        GameManager.getInstance().prepare(mEngine, this, cameraWidth, cameraHeight);
        resManager.loadSplashResources(this, mEngine);
        // Only the splash resources are loaded before this callback, so the splash appears
        // quickly.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateScene(final org.andengine.ui.IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        // Logs the frame rate to the log output while the engine runs.
        mEngine.registerUpdateHandler(new FPSLogger());

        // init returns the splash scene, which becomes the first scene shown.
        final SplashScene splashScene = SceneManager.getInstance().init();
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);

    }

    @Override
    public void onPopulateScene(final Scene pScene, final org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // The 0.1 s timer defers the heavy loading until the splash scene is showing. It
        // unregisters itself first, so it fires only once.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                resManager.loadGameTextures(GameActivity.this, mEngine);
                resManager.loadMenuTextures(GameActivity.this, mEngine);
                resManager.loadGameSounds(GameActivity.this, mEngine);
                resManager.loadGameFonts(GameActivity.this, mEngine);
                // The menu is built only after all its textures, sounds and fonts are loaded, and
                // then displayed.
                sceneManager.createMenuScene();
                sceneManager.setMenuScene();
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        // The game scene is paused only while a round is actually in play; other scenes need no
        // pausing.
        if (sceneManager.getSceneType() == SceneManager.SceneType.GAME_SCENE) {
            if (sceneManager.isPlayingGame())
                SceneManager.getInstance().pauseGameScene();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {

        // On the splash scene back is ignored, on the menu the default handling leaves the
        // activity, and in a game it returns to the menu.
        switch (sceneManager.getSceneType()) {
            case SPLASH_SCENE:
                break;
            case MENU_SCENE:
                super.onBackPressed();
                break;
            case GAME_SCENE:
                sceneManager.setMenuScene();
                break;
        }
    }


    // ===========================================================
    // Methods
    // ===========================================================

    public double getScreenRatio() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);

        // Dividing the larger side by the smaller makes the result independent of how the display
        // reports its orientation: 720x1280 and 1280x720 both give 1.777...
        if (dpMetrics.heightPixels > dpMetrics.widthPixels) {
            return dpMetrics.heightPixels / (double) dpMetrics.widthPixels;
        } else {
            return dpMetrics.widthPixels / (double) dpMetrics.heightPixels;
        }
    }

    public void showAdView() {
        // Views may only be changed on the UI thread, while callers may be on the engine thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The banner is revealed only if an ad has loaded; otherwise it stays hidden.
                if (adView.isReady()) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideAdView() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });
    }

    public void openLeaderboardsActivity() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // A user who is not signed in gets a sign-in flow instead of the leaderboard.
                if (!mHelper.isSignedIn()) {
                    beginUserInitiatedSignIn();
                } else {
                    // Starts the leaderboard screen with request code 1001.
                    GameActivity.this.startActivityForResult(
                            mHelper.getGamesClient().getLeaderboardIntent(GameManager.getInstance().LEADERBOARD_ID), 1001);

                }
            }
        });

    }

    public void submitLeaderboardsScore() {
        // Does nothing when the helper is absent or signed out. The score sent is the stored high
        // score, not the score of the last round.
        if (mHelper != null && mHelper.isSignedIn()) {
            mHelper.getGamesClient().submitScore(GameManager.getInstance().LEADERBOARD_ID, GamePreferences.getInstance().getHighscore());
        }

    }

}
