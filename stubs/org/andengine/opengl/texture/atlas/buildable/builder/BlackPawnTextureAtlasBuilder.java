/* Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: places the sources in rows, each with
 * its padding, and fails when they overflow the atlas. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class BlackPawnTextureAtlasBuilder<T> implements ITextureAtlasBuilder<T> {
    private final int mTextureAtlasBorderSpacing;
    private final int mTextureAtlasSourceSpacing;
    private final int mTextureAtlasSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing,
            final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
        mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
        mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
        mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final BitmapTextureAtlas pTextureAtlas, final List<int[]> pSourceSizes)
            throws TextureAtlasBuilderException {
        final int extra = mTextureAtlasSourceSpacing + 2 * mTextureAtlasSourcePadding;
        final int right = pTextureAtlas.getWidth() - mTextureAtlasBorderSpacing;
        int x = mTextureAtlasBorderSpacing;
        int rowY = mTextureAtlasBorderSpacing;
        int rowHeight = 0;
        // Rows in list order stand in for AndEngine's tree packing, so a set it fits may be
        // refused here, and no position is stored.
        for (final int[] size : pSourceSizes) {
            if (x + size[0] + extra > right) {
                x = mTextureAtlasBorderSpacing;
                rowY += rowHeight;
                rowHeight = 0;
            }
            x += size[0] + extra;
            rowHeight = Math.max(rowHeight, size[1] + extra);
            if (x > right || rowY + rowHeight > pTextureAtlas.getHeight() - mTextureAtlasBorderSpacing) {
                throw new TextureAtlasBuilderException("The sources do not fit the atlas");
            }
        }
    }
}
