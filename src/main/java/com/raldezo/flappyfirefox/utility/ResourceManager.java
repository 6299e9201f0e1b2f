/*
 * Loads the game's textures, fonts and sounds and keeps them as public fields on one lazily
 * created shared instance, so scenes can read assets straight from the fields once the matching
 * load method has run. Each load method takes an Android context and the engine. It builds texture
 * atlases, places asset images on them through AndEngine's region factories and uploads them with
 * load(). The factories keep their asset base path in static state, so each method first sets the
 * folder it needs. A field stays null until its load method has run.
 */
package com.raldezo.flappyfirefox.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;

import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegionFactory;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class ResourceManager {

    /**
     * Every atlas and font created here uses these options (bilinear filtering with premultiplied
     * alpha), so changing them changes how all assets are sampled and blended.
     */
    public static final TextureOptions textureOptions = TextureOptions.BILINEAR_PREMULTIPLYALPHA;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ResourceManager instance;

    /**
     * loadGameSounds fills these in the order button click, wings flap, coin, player hit. An
     * IOException stops that sequence, so the sounds after the failing file stay null on a first
     * call.
     */
    public Sound playerHitSound;
    public Sound wingsFlapSound;
    public Sound coinObjectSound;
    public Sound buttonClickSound;

    /**
     * Both come from the same TTF in loadGameFonts and differ only in glyph size (42 and 20) and
     * atlas size (512 and 256).
     */
    public Font largeGameFont;
    public Font smallGameFont;

    /**
     * A white 60-pixel font with a 3-pixel coloured outline, built on its own 512 by 512 atlas.
     */
    public StrokeFont strokeGameFont;

    /**
     * The only region that loadSplashResources sets.
     */
    public TextureRegion splashLogoTextureRegion;

    /**
     * Set by loadMenuTextures together with the play, scores, rate, sound and pause buttons, all
     * packed into one buildable atlas.
     */
    public TextureRegion menuTitleTextureRegion;

    /**
     * Set by loadGameTextures, each on its own fixed-size atlas, together with the instructions,
     * paused banner, dialog pieces, medals, player and obstacle.
     */
    public TextureRegion backgroundTextureRegion;
    public TextureRegion groundTextureRegion;
    public TextureRegion instructionsTextureRegion;
    public TextureRegion gamePausedTextureRegion;
    public TextureRegion playButtonTextureRegion;
    public TextureRegion scoresButtonTextureRegion;
    public TextureRegion rateButtonTextureRegion;
    public TextureRegion dialogBGTextureRegion;
    public TextureRegion menuButtonTextureRegion;
    public TextureRegion restartButtonTextureRegion;
    public TextureRegion pauseButtonTextureRegion;

    /**
     * Tiled regions cut one image into a grid of equal frames: the sound button into 2 columns by
     * 1 row, the medals into 2 by 2.
     */
    public TiledTextureRegion soundButtonTextureRegion;
    public TiledTextureRegion medalsTextureRegion;

    /**
     * Made through the collisions extension's pixel-perfect factory rather than the plain
     * AndEngine one, like the obstacle region below.
     */
    public PixelPerfectTiledTextureRegion playerTextureRegion;

    public PixelPerfectTextureRegion obstacleTextureRegion;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ResourceManager() {}

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }

        return instance;
    }

    /**
     * Puts the splash logo alone on a 276 by 276 atlas at offset (10, 10), so the image must fit
     * within 266 by 266 pixels. The load methods are synchronized on the instance because the
     * factory base paths are static. That keeps one method's path setting and region creation from
     * interleaving with another load method of this class on another thread.
     */
    public synchronized void loadSplashResources(Context context, Engine engine) {
        BitmapTextureAtlas mainSplashTextureAtlas = new BitmapTextureAtlas(
                engine.getTextureManager(),
                276,
                276,
                textureOptions
        );
        // The static base path still holds "gfx/" from an earlier launch in the same process, so
        // it is cleared and the path carries the "gfx/" prefix itself.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
        splashLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mainSplashTextureAtlas,
                context,
                "gfx/splash_logo.png",
                10,
                10
        );
        // Uploads the atlas through the engine's texture manager; until this runs, the logo region
        // has no texture behind it.
        mainSplashTextureAtlas.load();
    }

    /**
     * Packs the menu title and buttons into one 512 by 512 atlas. The regions only get positions
     * when build runs, so build must come after every createFromAsset call and before load.
     */
    public synchronized void loadMenuTextures(Context context, Engine engine) {
        // loadSplashResources leaves the path empty, so it is set again here and the plain file
        // names below resolve under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        TextureManager textureManager = engine.getTextureManager();

        BuildableBitmapTextureAtlas menuButtonsTextureAtlas = new BuildableBitmapTextureAtlas(
                textureManager,
                512,
                512,
                textureOptions
        );

        menuTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuButtonsTextureAtlas,
                context,
                "menu_title.png"
        );

        playButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuButtonsTextureAtlas,
                context,
                "button_play.png"
        );

        scoresButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuButtonsTextureAtlas,
                context,
                "button_leaderboards.png"
        );

        rateButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuButtonsTextureAtlas,
                context,
                "button_rate.png"
        );

        // Cut into 2 columns and 1 row, which gives two equal frames side by side.
        soundButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                menuButtonsTextureAtlas,
                context,
                "button_sound.png",
                2,
                1
        );

        pauseButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuButtonsTextureAtlas,
                context,
                "button_pause.png"
        );

        try {
            // The packer uses no spacing at the atlas border, 1 pixel between packed images and no
            // padding inside each image.
            menuButtonsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
            menuButtonsTextureAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // If the images cannot be packed into 512 by 512, build throws and the error is only
            // logged. load is then skipped, so the menu regions are assigned but have no uploaded
            // texture.
            Debug.e(e);
        }

    }

    /**
     * Gives each game image its own atlas, loaded right after its region is created. The plain and
     * pixel-perfect factories keep separate base paths, so both are set to gfx/.
     */
    public synchronized void loadGameTextures(Context context, Engine engine) {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        PixelPerfectTextureRegionFactory.setAssetBasePath("gfx/");

        TextureManager textureManager = engine.getTextureManager();

        BitmapTextureAtlas backgroundTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                1024,
                512,
                textureOptions
        );
        // Placing an image at (10, 10) leaves the atlas size minus 10 in each direction. For
        // example, background.png must fit within 1014 by 502 and ground.png within 710 by 80; the
        // same rule holds for every image below placed at (10, 10).
        backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                backgroundTextureAtlas,
                context,
                "background.png",
                10,
                10
        );
        backgroundTextureAtlas.load();

        BitmapTextureAtlas groundTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                720,
                90,
                textureOptions
        );
        groundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                groundTextureAtlas,
                context,
                "ground.png",
                10,
                10
        );
        groundTextureAtlas.load();

        BitmapTextureAtlas instructionsTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                160,
                320,
                textureOptions
        );
        // The instructions image is placed at (10, 10) on a 160 by 320 atlas, so it must fit
        // within 150 by 310 pixels.
        instructionsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                instructionsTextureAtlas,
                context,
                "instructions.png",
                10,
                10
        );
        instructionsTextureAtlas.load();

        BitmapTextureAtlas playerTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                240,
                180,
                textureOptions
        );
        // Split from the atlas origin into 2 columns by 2 rows, giving four frames. If the image
        // fills the 240 by 180 atlas, each frame is 120 by 90.
        playerTextureRegion = PixelPerfectTextureRegionFactory.createTiledFromAsset(
                playerTextureAtlas,
                context.getAssets(),
                "black_bird.png",
                0, 0, 2, 2,
                0
        );
        playerTextureAtlas.load();

        BitmapTextureAtlas obstacleTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                147,
                470,
                textureOptions
        );
        // Placed at (10, 10) on a 147 by 470 atlas, so obstacle.png must fit within 137 by 460
        // pixels.
        obstacleTextureRegion = PixelPerfectTextureRegionFactory.createFromAsset(
                obstacleTextureAtlas,
                context.getAssets(),
                "obstacle.png",
                10, 10,
                0
        );
        obstacleTextureAtlas.load();

        BitmapTextureAtlas gamePausedTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                532,
                148,
                textureOptions
        );
        // The paused banner must fit within 522 by 138 pixels because of the (10, 10) offset on
        // its 532 by 148 atlas.
        gamePausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gamePausedTextureAtlas,
                context,
                "game_paused.png",
                10,
                10
        );
        gamePausedTextureAtlas.load();

        BitmapTextureAtlas dialogBGTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                600,
                403,
                textureOptions
        );
        // The dialog background must fit within 590 by 393 pixels.
        dialogBGTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                dialogBGTextureAtlas,
                context,
                "dialog_background.png",
                10,
                10
        );
        dialogBGTextureAtlas.load();

        // The menu and restart buttons use equal 253 by 124 atlases, so each button image must fit
        // within 243 by 114.
        BitmapTextureAtlas menuButtonTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                253,
                124,
                textureOptions
        );
        menuButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuButtonTextureAtlas,
                context,
                "dialog_button_menu.png",
                10,
                10
        );
        menuButtonTextureAtlas.load();

        BitmapTextureAtlas restartButtonTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                253,
                124,
                textureOptions
        );
        restartButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                restartButtonTextureAtlas,
                context,
                "dialog_button_restart.png",
                10,
                10
        );
        restartButtonTextureAtlas.load();

        BitmapTextureAtlas medalsTextureAtlas = new BitmapTextureAtlas(
                textureManager,
                204,
                294,
                textureOptions
        );
        // Uses the AssetManager overload with the gfx/ path set above and splits the image into a
        // 2 by 2 grid from the origin. A 204 by 294 image would give four frames of 102 by 147.
        medalsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                medalsTextureAtlas,
                context.getAssets(),
                "medals.png",
                0, 0, 2, 2
        );
        medalsTextureAtlas.load();

    }

    /**
     * Loads four sound effects from sfx/ through the engine's sound manager, in a single try
     * block.
     */
    public synchronized void loadGameSounds(Context context, Engine engine) {
        SoundFactory.setAssetBasePath("sfx/");

        SoundManager soundManager = engine.getSoundManager();

        try {
            buttonClickSound = SoundFactory.createSoundFromAsset(
                    soundManager,
                    context,
                    "button_click.mp3"
            );
            wingsFlapSound = SoundFactory.createSoundFromAsset(
                    soundManager,
                    context,
                    "wings_flap.wav"
            );
            coinObjectSound = SoundFactory.createSoundFromAsset(
                    soundManager,
                    context,
                    "coin_object.wav"
            );
            playerHitSound = SoundFactory.createSoundFromAsset(
                    soundManager,
                    context,
                    "player_hit.wav"
            );
        } catch (IOException e) {
            // The failure is only printed and the method returns normally, so callers cannot
            // assume all four sound fields are set.
            e.printStackTrace();
        }
    }

    /**
     * Creates three fonts from the same TTF under fonts/ and loads each one right after it is
     * created.
     */
    public synchronized void loadGameFonts(Context context, Engine engine) {
        FontFactory.setAssetBasePath("fonts/");

        FontManager fontManager = engine.getFontManager();
        TextureManager textureManager = engine.getTextureManager();
        AssetManager assetManager = context.getAssets();

        // The larger glyph size gets the larger atlas; the 20-pixel font below fits on 256 by 256.
        largeGameFont = FontFactory.createFromAsset(
                fontManager,
                textureManager,
                512, 512,
                textureOptions,
                assetManager,
                "government_agent_bold.ttf",
                42.0f,
                true,
                Color.rgb(238, 203, 171)
        );
        largeGameFont.load();

        smallGameFont = FontFactory.createFromAsset(
                fontManager,
                textureManager,
                256, 256,
                textureOptions,
                assetManager,
                "government_agent_bold.ttf",
                20.0f,
                true,
                Color.rgb(238, 203, 171)
        );
        smallGameFont.load();

        // The stroke factory takes an atlas object rather than a width and height, so the atlas is
        // created here with the shared options.
        BitmapTextureAtlas strokeGameFontTexture = new BitmapTextureAtlas(
                textureManager,
                512, 512,
                textureOptions
        );
        strokeGameFont = FontFactory.createStrokeFromAsset(
                fontManager,
                strokeGameFontTexture,
                assetManager,
                "government_agent_bold.ttf",
                60.0f,
                true,
                Color.WHITE,
                3.0f,
                Color.rgb(145, 188, 194)
        );
        strokeGameFont.load();
    }
}
