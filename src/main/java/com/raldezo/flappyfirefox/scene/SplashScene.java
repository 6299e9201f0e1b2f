/*
 * Builds a static splash scene: one logo sprite centred in the camera and attached as the only
 * child, with per-frame updates disabled because it never changes.
 */
package com.raldezo.flappyfirefox.scene;

import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends Scene {
    public SplashScene() {
        Sprite splash = new Sprite(GameManager.getInstance().cameraWidth / 2,
                GameManager.getInstance().cameraHeight / 2,
                ResourceManager.getInstance().splashLogoTextureRegion,
                GameManager.getInstance().engine.getVertexBufferObjectManager());
        splash.setIgnoreUpdate(true);

        this.attachChild(splash);
    }
}
