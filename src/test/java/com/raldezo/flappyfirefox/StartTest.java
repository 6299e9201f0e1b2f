/*
 * Launches the activity and checks the switch from splash to menu, the banner's visibility, the
 * loaded resources, the camera size and orientation, and that destroy ends the banner.
 */
package com.raldezo.flappyfirefox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.ads.AdView;
import com.raldezo.flappyfirefox.scene.MenuScene;
import com.raldezo.flappyfirefox.scene.SplashScene;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.raldezo.flappyfirefox.utility.SceneManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTestBase {

    @Test
    public void launchShowsSplashThenMenuWithBanner() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        assertTrue(scene() instanceof SplashScene);
        AdView banner = get(activity, "adView");
        // The banner is invisible while the splash shows and visible once the menu is up 100 ms
        // later.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        idle(100);

        assertTrue(scene() instanceof MenuScene);
        assertEquals(SceneManager.SceneType.MENU_SCENE, sceneType());
        assertEquals(View.VISIBLE, banner.getVisibility());
        ResourceManager resources = ResourceManager.getInstance();
        assertEquals(190, resources.playButtonTextureRegion.getWidth(), 0);
        assertEquals(80, resources.playerTextureRegion.getWidth(), 0);
        assertTrue(resources.buttonClickSound != null && resources.strokeGameFont != null);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The camera is 500 high and 500 times the display's long-to-short ratio wide, truncated.
        // On 800 by 480 pixels, 500 × 1.667 gives 833.
        double ratio = Math.max(metrics.widthPixels, metrics.heightPixels)
                / (double) Math.min(metrics.widthPixels, metrics.heightPixels);
        assertEquals(500, game().cameraHeight);
        assertEquals((int) (500 * ratio), game().cameraWidth);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        controller.pause().stop().destroy();
        // Destroying the activity leaves the banner not ready.
        assertFalse(banner.isReady());
    }
}
