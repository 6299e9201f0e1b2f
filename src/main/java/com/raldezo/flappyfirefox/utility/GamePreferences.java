/*
 * Lazily created singleton that caches the highscore and the sound toggle. Both are loaded from a
 * SecurePreferences store on the first getInstance, which needs GameManager's context to be set
 * already. Getters return the cached fields without reading storage again; each setter updates the
 * cache and commits through one editor that is kept for the instance's lifetime. Every method is
 * synchronized on the instance or the class.
 */
package com.raldezo.flappyfirefox.utility;

import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public class GamePreferences {

    private static final String KEY_HIGHSCORE = "highscore";
    private static final String KEY_SOUND_TOGGLE = "sound_toggle";

    private static GamePreferences instance;

    private int highscore;

    private boolean soundToggle;

    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    private GamePreferences() {
    }

    /**
     * Class-level synchronization ensures that only one instance is created and initialised, even
     * on concurrent first calls.
     */
    public static synchronized GamePreferences getInstance() {
        if (instance == null) {
            instance = new GamePreferences();
            instance.init();
        }

        return instance;
    }

    public synchronized int getHighscore() {
        return instance.highscore;
    }

    public synchronized void setHighscore(int pHighscore) {
        instance.highscore = pHighscore;
        instance.prefsEditor.putLong(KEY_HIGHSCORE, instance.highscore);
        // commit writes the change synchronously on the calling thread.
        instance.prefsEditor.commit();
    }

    public synchronized boolean getSoundToggle() {
        return instance.soundToggle;
    }

    public synchronized void setSoundToggle(boolean pSoundToggle) {
        instance.soundToggle = pSoundToggle;
        instance.prefsEditor.putBoolean(KEY_SOUND_TOGGLE, instance.soundToggle);
        instance.prefsEditor.commit();
    }

    private synchronized void init() {
        // Runs only while no store is held. A missing key gives a highscore of 0 and sound on.
        if (instance.sharedPrefs == null) {
            instance.sharedPrefs = new SecurePreferences(GameManager.getInstance().context);
            instance.prefsEditor = instance.sharedPrefs.edit();

            instance.highscore = instance.sharedPrefs.getInt(KEY_HIGHSCORE, 0);
            instance.soundToggle = instance.sharedPrefs.getBoolean(KEY_SOUND_TOGGLE, true);
        }
    }

}
