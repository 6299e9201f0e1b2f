/* Stand-in for the AndEngine collisions extension's PixelPerfectTextureRegion: a region that keeps
 * which of its pixels are opaque. */
package com.makersf.andengine.extension.collisions.opengl.texture.region;

import org.andengine.opengl.texture.region.TextureRegion;

public class PixelPerfectTextureRegion extends TextureRegion {
    private final boolean[] mOpaque;

    /** pOpaque holds a flag for each pixel, row by row from the top. */
    public PixelPerfectTextureRegion(final int pWidth, final int pHeight, final boolean[] pOpaque) {
        super(pWidth, pHeight);
        mOpaque = pOpaque;
    }

    /** Whether the pixel at column pX, row pY (from the top) is opaque; outside it, none is. */
    public boolean isOpaque(final int pX, final int pY) {
        final int width = (int) getWidth();
        return pX >= 0 && pY >= 0 && pX < width && pY < getHeight() && mOpaque[pY * width + pX];
    }

    @Override
    public PixelPerfectTextureRegion deepCopy() {
        return (PixelPerfectTextureRegion) super.deepCopy();
    }
}
