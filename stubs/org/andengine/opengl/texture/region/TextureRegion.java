/* Stand-in for AndEngine's TextureRegion: the size of an image placed on an atlas. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements Cloneable {
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public TextureRegion deepCopy() {
        try {
            return (TextureRegion) clone();
        } catch (final CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
