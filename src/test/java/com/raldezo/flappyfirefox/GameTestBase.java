package com.raldezo.flappyfirefox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldezo.flappyfirefox.scene.GameScene;
import com.google.analytics.tracking.android.EasyTracker;
import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.GamePreferences;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.raldezo.flappyfirefox.utility.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches GameActivity as its host does and drives it by the host's clock and by touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** The menu's bottom-row buttons' centre height: ground 36, half a button 50, a gap of 40. */
    protected static final float MENU_BUTTON_Y = 126;
    /** The game-over dialog's buttons sit below it: 314 - 300 / 2 - 50. */
    protected static final float DIALOG_BUTTON_Y = 114;

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected GameScene round;

    /**
     * Each singleton keeps its state in a static field that lasts across tests in one JVM.
     * Clearing them, and the log, makes each test start as a fresh process would, and lets logs()
     * see only this test's messages.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{GameManager.class, SceneManager.class, ResourceManager.class,
                GamePreferences.class}) {
            set(type, null, "instance", null);
        }
        set(EasyTracker.class, null, "sInstance", null);
        ShadowLog.clear();
    }

    /** Starts the activity, lets the splash pass and returns once the menu is shown. */
    protected GameActivity launchToMenu() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // 200 ms of host time is more than the splash needs, which StartTest shows is gone after
        // 100.
        idle(200);
        return activity;
    }

    /** From the menu, presses play and returns the new round once it is shown. */
    protected GameScene startRound() {
        launchToMenu();
        // The play button's centre is at 8/10 of the camera width.
        tap(8 * game().cameraWidth / 10, MENU_BUTTON_Y);
        // The menu stays shown right after the tap, and the round replaces it within 120 ms.
        idle(120);
        return (GameScene) scene();
    }

    /** Lets the host's clock run in engine ticks until the round is in the given state. */
    protected void idleUntil(GameScene round, GameScene.GameState state) {
        // At most 1000 ticks of 16 ms, about 16 s of host time; the assert then fails instead of
        // the loop running on.
        for (int i = 0; i < 1000 && round.getGameState() != state; i++) {
            idle(16);
        }
        assertEquals(state, round.getGameState());
    }

    /** Lets the host's clock run in engine ticks until the game-over dialog is shown. */
    protected void idleUntilDialog() {
        Entity dialog = get(round, "dialogSprite");
        // At most 200 ticks, about 3.2 s of host time.
        for (int i = 0; i < 200 && !dialog.isVisible(); i++) {
            idle(16);
        }
        assertTrue(dialog.isVisible());
    }

    /** Starts play with one tap and waits for the bird to land and the dialog to show. */
    protected void playUntilDialog() {
        tap(100, 100);
        idleUntilDialog();
    }

    /** Closes the activity and the program's singletons, as a new process would. */
    protected void relaunchToMenu() throws Exception {
        // The lifecycle steps must run in this order, as the system would call them.
        controller.pause().stop().destroy();
        resetSingletons();
        launchToMenu();
    }

    protected void idle(long millis) {
        // The main looper only moves when told: this advances its clock and runs every task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected GameManager game() {
        return GameManager.getInstance();
    }

    protected Scene scene() {
        return game().engine.getScene();
    }

    protected SceneManager.SceneType sceneType() {
        return SceneManager.getInstance().getSceneType();
    }

    /** A press and a release at a point of the camera. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Touches the surface view at the pixel that shows the given camera point. */
    protected void touch(int action, float x, float y) {
        View view = get(activity, "mRenderSurfaceView");
        float px = x * view.getWidth() / game().cameraWidth;
        // Camera y grows upward from the bottom, while view y grows downward. For example, with
        // camera height 500 and view height 1000, camera y 126 becomes pixel (500 - 126) * 2 =
        // 748.
        float py = (game().cameraHeight - y) * view.getHeight() / game().cameraHeight;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The messages logged under a tag since the test began. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object target, String name) {
        try {
            // Fields declared in superclasses are found as well, such as mRenderSurfaceView and
            // mChildScene.
            return (T) field(target.getClass(), name).get(target);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    protected static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Called with a null target, this writes the static field of the type.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        field(type, name).set(target, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Walks from the class upward, and the first class that declares the name wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
