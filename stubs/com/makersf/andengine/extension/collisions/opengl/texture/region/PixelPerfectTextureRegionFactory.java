/* Stand-in for the AndEngine collisions extension's PixelPerfectTextureRegionFactory: decodes the
 * PNG asset under the base path and keeps its pixels whose alpha is above the threshold. */
package com.makersf.andengine.extension.collisions.opengl.texture.region;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class PixelPerfectTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static PixelPerfectTextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final AssetManager pAssetManager, final String pAssetPath, final int pTextureX,
            final int pTextureY, final int pAlphaThreshold) {
        final Bitmap bitmap = decode(pBitmapTextureAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY);
        return new PixelPerfectTextureRegion(bitmap.getWidth(), bitmap.getHeight(),
                opaquePixels(bitmap, pAlphaThreshold));
    }

    public static PixelPerfectTiledTextureRegion createTiledFromAsset(
            final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager,
            final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns,
            final int pTileRows, final int pAlphaThreshold) {
        final Bitmap bitmap = decode(pBitmapTextureAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY);
        return new PixelPerfectTiledTextureRegion(bitmap.getWidth(), bitmap.getHeight(), pTileColumns,
                pTileRows, opaquePixels(bitmap, pAlphaThreshold));
    }

    private static Bitmap decode(final BitmapTextureAtlas pBitmapTextureAtlas,
            final AssetManager pAssetManager, final String pAssetPath, final int pTextureX,
            final int pTextureY) {
        final String path = sAssetBasePath + pAssetPath;
        final Bitmap bitmap;
        try (InputStream in = pAssetManager.open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + path, e);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + path);
        }
        // This stub gives the atlas only the image's size and place, so no pixels reach any
        // texture. AndEngine's own region factories add an asset source to the atlas instead, and
        // its pixels are loaded when the texture loads.
        pBitmapTextureAtlas.addSource(bitmap.getWidth(), bitmap.getHeight(), pTextureX, pTextureY);
        return bitmap;
    }

    private static boolean[] opaquePixels(final Bitmap pBitmap, final int pAlphaThreshold) {
        final int[] pixels = new int[pBitmap.getWidth() * pBitmap.getHeight()];
        pBitmap.getPixels(pixels, 0, pBitmap.getWidth(), 0, 0, pBitmap.getWidth(), pBitmap.getHeight());
        final boolean[] opaque = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            opaque[i] = Color.alpha(pixels[i]) > pAlphaThreshold;
        }
        return opaque;
    }
}
