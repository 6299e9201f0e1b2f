/* Stand-in for AndEngine's TiledTextureRegion: an image split evenly into tiles; its size is a
 * tile's. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
    public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns,
            final int pTileRows) {
        super(pWidth / pTileColumns, pHeight / pTileRows);
    }
}
