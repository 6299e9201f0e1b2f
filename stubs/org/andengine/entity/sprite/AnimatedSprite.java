/* Stand-in for AndEngine's AnimatedSprite: steps through frames for their durations in time. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] mFrameDurations;
    private int[] mFrames;
    private boolean mLoop;
    private boolean mAnimationRunning;
    private int mCurrentFrame;
    private float mFrameMillisElapsed;

    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final TiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * The two arrays are not checked for equal length as in AndEngine's animation data; a shorter
     * duration array here fails only when a frame past its end is reached.
     */
    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoop = pLoop;
        mCurrentFrame = 0;
        mFrameMillisElapsed = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(pFrames[0]);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            mFrameMillisElapsed += pSecondsElapsed * 1000;
            while (mAnimationRunning && mFrameMillisElapsed >= mFrameDurations[mCurrentFrame]) {
                mFrameMillisElapsed -= mFrameDurations[mCurrentFrame];
                if (mCurrentFrame + 1 < mFrames.length) {
                    mCurrentFrame++;
                } else if (mLoop) {
                    mCurrentFrame = 0;
                } else {
                    mAnimationRunning = false;
                }
                setCurrentTileIndex(mFrames[mCurrentFrame]);
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
