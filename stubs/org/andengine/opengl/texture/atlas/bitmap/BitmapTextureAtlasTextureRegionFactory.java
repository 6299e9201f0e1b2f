/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region takes the size of the
 * PNG asset under the base path, read with BitmapFactory. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final int[] size = readSize(pContext.getAssets(), sAssetBasePath + pAssetPath);
        pBitmapTextureAtlas.addSource(size[0], size[1], pTextureX, pTextureY);
        // The region keeps only its size, not the place on the atlas that AndEngine's region
        // records.
        return new TextureRegion(size[0], size[1]);
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final int[] size = readSize(pContext.getAssets(), sAssetBasePath + pAssetPath);
        pBuildableBitmapTextureAtlas.addSource(size[0], size[1]);
        return new TextureRegion(size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(
            final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final int[] size = readSize(pContext.getAssets(), sAssetBasePath + pAssetPath);
        pBuildableBitmapTextureAtlas.addSource(size[0], size[1]);
        return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final AssetManager pAssetManager, final String pAssetPath, final int pTextureX,
            final int pTextureY, final int pTileColumns, final int pTileRows) {
        final int[] size = readSize(pAssetManager, sAssetBasePath + pAssetPath);
        pBitmapTextureAtlas.addSource(size[0], size[1], pTextureX, pTextureY);
        return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
    }

    /** The {width, height} of a PNG asset; a missing or unreadable one is refused. */
    private static int[] readSize(final AssetManager pAssetManager, final String pPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + pPath, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: " + pPath);
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
