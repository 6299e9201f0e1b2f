/* Stand-in for AndEngine's FontFactory: opens the font asset under the base path. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager,
            final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize,
            final boolean pAntiAlias, final int pColor) {
        // Only checks that the asset opens; size, color, anti-alias and texture sizes are ignored,
        // so the font carries none of them.
        open(pAssetManager, pAssetPath);
        return new Font();
    }

    public static StrokeFont createStrokeFromAsset(final FontManager pFontManager,
            final BitmapTextureAtlas pTexture, final AssetManager pAssetManager, final String pAssetPath,
            final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth,
            final int pStrokeColor) {
        open(pAssetManager, pAssetPath);
        return new StrokeFont();
    }

    private static void open(final AssetManager pAssetManager, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            pAssetManager.open(path).close();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot open font " + path, e);
        }
    }
}
