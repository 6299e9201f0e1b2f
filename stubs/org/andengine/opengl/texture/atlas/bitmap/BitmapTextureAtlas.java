/* Stand-in for AndEngine's BitmapTextureAtlas: refuses an image that does not fit at its place. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
    private final int mWidth;
    private final int mHeight;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void addSource(final int pWidth, final int pHeight, final int pX, final int pY) {
        if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight) {
            throw new IllegalArgumentException("A " + pWidth + "x" + pHeight + " source at " + pX + ","
                    + pY + " does not fit a " + mWidth + "x" + mHeight + " atlas");
        }
    }

    /** There is no GL texture memory to load into. */
    public void load() {
    }
}
