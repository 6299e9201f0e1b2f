/* Stand-in for the AndEngine collisions extension's PixelPerfectSprite: it collides with another
 * sprite where an opaque pixel of that sprite, carried through both sprites' scene transforms,
 * lands on one of its own opaque pixels. */
package com.makersf.andengine.extension.collisions.entity.sprite;

import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PixelPerfectSprite extends Sprite {
    private final PixelPerfectTextureRegion mTextureRegion;

    public PixelPerfectSprite(final float pX, final float pY, final PixelPerfectTextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
    }

    public boolean collidesWith(final PixelPerfectAnimatedSprite pOther) {
        final int otherWidth = (int) pOther.getTextureRegion().getWidth();
        final int otherHeight = (int) pOther.getTextureRegion().getHeight();
        // Both transforms are affine, so three points give the map from the other sprite's pixels
        // to this sprite's pixels (rows counted from the top).
        final float[] origin = toOwnPixels(pOther, 0, 0);
        final float[] alongX = toOwnPixels(pOther, 1, 0);
        final float[] alongY = toOwnPixels(pOther, 0, 1);
        final float xx = alongX[0] - origin[0], xy = alongX[1] - origin[1];
        final float yx = alongY[0] - origin[0], yy = alongY[1] - origin[1];
        for (int row = 0; row < otherHeight; row++) {
            for (int column = 0; column < otherWidth; column++) {
                if (pOther.isOpaque(column, row)) {
                    final float x = column + 0.5f;
                    final float y = row + 0.5f;
                    if (mTextureRegion.isOpaque((int) Math.floor(origin[0] + x * xx + y * yx),
                            (int) Math.floor(origin[1] + x * xy + y * yy))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Maps a pixel point (from the top) of the other sprite to one of this sprite. */
    private float[] toOwnPixels(final PixelPerfectAnimatedSprite pOther, final float pX, final float pY) {
        final float otherScaleX = pOther.getWidth() / pOther.getTextureRegion().getWidth();
        final float otherScaleY = pOther.getHeight() / pOther.getTextureRegion().getHeight();
        final float[] scene = pOther.convertLocalCoordinatesToSceneCoordinates(pX * otherScaleX,
                pOther.getHeight() - pY * otherScaleY);
        final float[] local = convertSceneCoordinatesToLocalCoordinates(scene[0], scene[1]);
        return new float[]{local[0] * mTextureRegion.getWidth() / getWidth(),
                (getHeight() - local[1]) * mTextureRegion.getHeight() / getHeight()};
    }
}
