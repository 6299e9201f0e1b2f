/* Stand-in for the AndEngine collisions extension's PixelPerfectAnimatedSprite: an animated
 * sprite whose current tile's opaque pixels are tested for collisions. */
package com.makersf.andengine.extension.collisions.entity.sprite;

import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PixelPerfectAnimatedSprite extends AnimatedSprite {
    public PixelPerfectAnimatedSprite(final float pX, final float pY,
            final PixelPerfectTiledTextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public PixelPerfectAnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final PixelPerfectTiledTextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }

    /** Whether the pixel at pX, pY (from the top) of the region's current tile is opaque. */
    public boolean isOpaque(final int pX, final int pY) {
        return ((PixelPerfectTiledTextureRegion) getTextureRegion()).isOpaque(getCurrentTileIndex(), pX, pY);
    }
}
