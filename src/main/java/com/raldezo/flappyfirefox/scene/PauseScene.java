/*
 * Shows a centred game-paused image over an otherwise empty scene and resumes the game when a
 * touch is released on it. shouldResume is set only by a touch down on this scene, so a touch up
 * with no earlier down here does not resume.
 */
package com.raldezo.flappyfirefox.scene;

import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.raldezo.flappyfirefox.utility.SceneManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class PauseScene extends Scene {

    private boolean shouldResume;

    public PauseScene() {
        Sprite gamePausedSprite = new Sprite(GameManager.getInstance().cameraWidth / 2,
                GameManager.getInstance().cameraHeight / 2,
                ResourceManager.getInstance().gamePausedTextureRegion,
                GameManager.getInstance().engine.getVertexBufferObjectManager());
        gamePausedSprite.setIgnoreUpdate(true);
        this.attachChild(gamePausedSprite);

        shouldResume = false;
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            shouldResume = true;
        } else if (pSceneTouchEvent.isActionUp()) {
            if (shouldResume) {
                SceneManager.getInstance().resumeGameScene();
            }
        }

        // Every touch event is consumed, whatever its action.
        return true;
    }
}
