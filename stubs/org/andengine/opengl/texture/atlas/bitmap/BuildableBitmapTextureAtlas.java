/* Stand-in for AndEngine's BuildableBitmapTextureAtlas: its builder places the images. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final List<int[]> mSourceSizes = new ArrayList<>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth,
            final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    public void addSource(final int pWidth, final int pHeight) {
        // Only the size is kept, so no region learns where the builder puts it, unlike AndEngine,
        // whose build sets each region's place.
        mSourceSizes.add(new int[]{pWidth, pHeight});
    }

    public void build(final ITextureAtlasBuilder<?> pTextureAtlasBuilder)
            throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(this, mSourceSizes);
    }
}
