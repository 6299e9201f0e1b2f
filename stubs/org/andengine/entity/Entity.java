/* Stand-in for AndEngine's Entity (anchor-centre branch): x/y is the centre in the parent's space,
 * a child's space starts at the parent's bottom-left corner, y grows upward and a positive
 * rotation in degrees turns clockwise. Nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;

public class Entity implements IEntity {
    private final List<Entity> mChildren = new ArrayList<>();
    private final List<EntityModifier> mEntityModifiers = new ArrayList<>();
    private Entity mParent;
    private float mX, mY, mWidth, mHeight, mRotation;
    private float mScale = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;

    public Entity() {
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public void setX(final float pX) {
        mX = pX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public void setY(final float pY) {
        mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public void setScale(final float pScale) {
        mScale = pScale;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    /**
     * This stub takes a child that already has a parent and moves it without a check. AndEngine's
     * attachChild throws IllegalStateException for such a child.
     */
    public void attachChild(final Entity pEntity) {
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public void registerEntityModifier(final EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public boolean unregisterEntityModifier(final EntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    public final void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Runs the modifiers (a finished one leaves), then the children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final EntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            if (mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished()) {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        for (final Entity child : new ArrayList<>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Called by a scene with the touch in this entity's local coordinates. */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }

    public boolean contains(final float pSceneX, final float pSceneY) {
        final float[] local = convertSceneCoordinatesToLocalCoordinates(pSceneX, pSceneY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    /**
     * This stub rotates and scales only about the centre, with one scale for both axes and no
     * skew. AndEngine's entity also lets its rotation centre, scale centre, separate x and y
     * scales and skew be set.
     */
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        final double radians = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(radians);
        final float sin = (float) Math.sin(radians);
        final float dx = (pX - mWidth / 2) * mScale;
        final float dy = (pY - mHeight / 2) * mScale;
        final float parentX = mX + dx * cos + dy * sin;
        final float parentY = mY - dx * sin + dy * cos;
        return mParent == null ? new float[]{parentX, parentY}
                : mParent.convertLocalCoordinatesToSceneCoordinates(parentX, parentY);
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        final float[] parent = mParent == null ? new float[]{pX, pY}
                : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        final double radians = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(radians);
        final float sin = (float) Math.sin(radians);
        final float dx = parent[0] - mX;
        final float dy = parent[1] - mY;
        return new float[]{(dx * cos - dy * sin) / mScale + mWidth / 2,
                (dx * sin + dy * cos) / mScale + mHeight / 2};
    }
}
