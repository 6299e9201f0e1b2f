package com.raldezo.flappyfirefox.utility;

import com.raldezo.flappyfirefox.GameActivity;
import com.raldezo.flappyfirefox.R;

import org.andengine.engine.Engine;

/**
 * Singleton that hands the engine, the activity, the camera size and the leaderboard id to the
 * scenes and managers; prepare fills it once the engine and the camera exist.
 */
public class GameManager {

    private static GameManager instance;

    public Engine engine;
    public GameActivity context;
    public int cameraWidth;
    public int cameraHeight;
    public String LEADERBOARD_ID;

    private GameManager() {}

    /**
     * Synchronized so that two threads calling first at once cannot each make an instance.
     */
    public static synchronized GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }

        return instance;
    }

    /**
     * Until this runs every field is null or zero. The leaderboard id is read from the activity's
     * string resources, so activity must not be null.
     */
    public void prepare(Engine engine, GameActivity activity, int width, int height) {
        this.engine = engine;
        this.context = activity;
        this.cameraWidth = width;
        this.cameraHeight = height;
        this.LEADERBOARD_ID = activity.getString(R.string.leaderboard_leaderboard_flappy_fox);
    }
}
