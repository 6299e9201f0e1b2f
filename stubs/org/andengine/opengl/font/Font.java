/* Stand-in for AndEngine's Font: a font asset at a size and colour. Nothing is drawn, so load()
 * has nothing to put on a texture. */
package org.andengine.opengl.font;

public class Font {
    private final String mAssetPath;
    private final float mSize;
    private final int mColor;

    public Font(final String pAssetPath, final float pSize, final int pColor) {
        mAssetPath = pAssetPath;
        mSize = pSize;
        mColor = pColor;
    }

    public void load() {
    }
}
