/*
 * Tracks which of the three scenes is current and switches the engine between them through one
 * shared instance. init creates and shows the splash scene. createMenuScene and createGameScene
 * build the other two once and keep them, so later switches reuse the same objects. The engine and
 * context come from GameManager's instance.
 */
package com.raldezo.flappyfirefox.utility;

import com.raldezo.flappyfirefox.scene.GameScene;
import com.raldezo.flappyfirefox.scene.MenuScene;
import com.raldezo.flappyfirefox.scene.SplashScene;

public class SceneManager {

    public enum SceneType {
        SPLASH_SCENE,
        MENU_SCENE,
        GAME_SCENE
    }

    private static SceneManager instance;

    /**
     * Null until init runs.
     */
    private SceneType sceneType;

    private MenuScene menuScene;
    private GameScene gameScene;

    private SceneManager() {}

    public static synchronized SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }

        return instance;
    }

    public SceneType getSceneType() {
        return sceneType;
    }

    /**
     * The only place the splash scene is created and where sceneType is first set, so it must be
     * called before the other switches.
     */
    public SplashScene init() {
        SplashScene splashScene = new SplashScene();
        GameManager.getInstance().engine.setScene(splashScene);
        sceneType = SceneType.SPLASH_SCENE;
        return splashScene;
    }

    public void createMenuScene() {
        menuScene = new MenuScene();
    }

    /**
     * Must run before setGameScene, pauseGameScene, resumeGameScene or isPlayingGame, since each
     * of them dereferences this field.
     */
    public void createGameScene() {
        gameScene = new GameScene();
    }

    public void setMenuScene() {
        GameManager.getInstance().context.showAdView();
        GameManager.getInstance().engine.setScene(menuScene);
        sceneType = SceneType.MENU_SCENE;
    }

    public void setGameScene() {
        // Called before the scene is shown, so every entry into the game goes through restartScene
        // first.
        gameScene.restartScene();
        GameManager.getInstance().engine.setScene(gameScene);
        sceneType = SceneType.GAME_SCENE;
    }

    public void pauseGameScene() {
        gameScene.pauseScene();
    }

    public void resumeGameScene() {
        gameScene.resumeScene();
    }

    public boolean isPlayingGame() {
        return gameScene.getGameState() == GameScene.GameState.GAME_PLAYING;
    }
}
