/* Stand-in for the AndEngine collisions extension's PixelPerfectTiledTextureRegion: a tiled region
 * that keeps which pixels of each tile are opaque. */
package com.makersf.andengine.extension.collisions.opengl.texture.region;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PixelPerfectTiledTextureRegion extends TiledTextureRegion {
    private final int mTileColumns;
    private final boolean[] mOpaque;

    /** pOpaque holds a flag for each pixel of the whole image, row by row from the top. */
    public PixelPerfectTiledTextureRegion(final int pWidth, final int pHeight, final int pTileColumns,
            final int pTileRows, final boolean[] pOpaque) {
        super(pWidth, pHeight, pTileColumns, pTileRows);
        mTileColumns = pTileColumns;
        mOpaque = pOpaque;
    }

    /** Whether pixel pX, pY (from the tile's top) of the tile is opaque; outside it, none is. */
    public boolean isOpaque(final int pTileIndex, final int pX, final int pY) {
        final int tileWidth = (int) getWidth();
        final int tileHeight = (int) getHeight();
        if (pX < 0 || pY < 0 || pX >= tileWidth || pY >= tileHeight) {
            return false;
        }
        final int x = pTileIndex % mTileColumns * tileWidth + pX;
        final int y = pTileIndex / mTileColumns * tileHeight + pY;
        return mOpaque[y * tileWidth * mTileColumns + x];
    }
}
