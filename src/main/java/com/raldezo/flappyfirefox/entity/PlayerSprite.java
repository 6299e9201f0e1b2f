/*
 * Drives the player's motion with AndEngine entity modifiers: an idle bobbing loop, an upward
 * boost on each boostFlying call, and a gravity fall toward a fixed floor. The sprite listens to
 * its own boost and fall modifiers. When a boost finishes, the fall starts; when the fall
 * finishes, the sprite reports to the owning GameScene. Both chained steps run only after
 * setParent has supplied that scene.
 */
package com.raldezo.flappyfirefox.entity;

import com.raldezo.flappyfirefox.scene.GameScene;
import com.raldezo.flappyfirefox.utility.GameManager;
import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineInOut;
import org.andengine.util.modifier.ease.EaseSineOut;

public class PlayerSprite extends PixelPerfectAnimatedSprite implements IModifier.IModifierListener<IEntity> {
    private GameScene parent;

    /**
     * Checked by registerLoopEntityModifier, which starts the bobbing only while both are false.
     */
    private boolean boostModifierRegistered = false;
    private boolean fallModifierRegistered = false;

    private LoopEntityModifier loopModifier;
    private ParallelEntityModifier boostModifier;
    private ParallelEntityModifier fallModifier;

    private static final float HEIGHT_BOOST = 80;//độ dài bay lên ban đầu khi bấm nút
    /**
     * Units per second: applyGravity divides the fall distance by it to get the fall duration.
     */
    private static final float FALL_SPEED = 400;
    private static final float BOOST_DURATION = 0.32f; // là để điều khiển số thời gian của hàm dưới đây là chỉ thời gian từ start đến finish của sự kiện đó

    private float initialPositionX, initialPositionY;

    public PlayerSprite(float pX, float pY, float pWidth, float pHeight, PixelPerfectTiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        // Kept so resetSprite can put the sprite back where it was created.
        initialPositionX = pX;
        initialPositionY = pY;
    }

    public PlayerSprite(float pX, float pY, PixelPerfectTiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        initialPositionX = pX;
        initialPositionY = pY;
    }

    public void setParent(GameScene pParent) {
        parent = pParent;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // A boost that ends without another tap hands over to gravity, and the old fall modifier
        // is dropped first so only the new fall runs.
        if (pModifier.equals(boostModifier)) {
            if(parent != null) {
                unregisterEntityModifier(fallModifier);
                fallModifierRegistered = false;
                fallModifier = null;
                applyGravity();
            }
        }
        else if (pModifier.equals(fallModifier)) {
            if (parent != null) {
                // Death is reported only in the GAME_PLAYING state, but the dialog timer starts
                // every time a fall ends while a scene is set.
                if (parent.getGameState() == GameScene.GameState.GAME_PLAYING) {
                    parent.onPlayerDeath();
                }
                parent.startDialogWaitingTimer();
            }
        }
    }

    public void resetSprite() {
        unregisterEntityModifier(fallModifier);
        fallModifierRegistered = false;
        unregisterEntityModifier(boostModifier);
        boostModifierRegistered = false;
        // The flags are cleared above so the following registerLoopEntityModifier call passes its
        // both-false check.
        setPosition(initialPositionX, initialPositionY);
        registerLoopEntityModifier();
        setRotation(0);
    }

    //Gán sprite vào các hiệu ứng di chuyển đã được định nghĩa
    public void registerLoopEntityModifier() {
        if (!boostModifierRegistered && !fallModifierRegistered) {
            animate(new long[]{100,100}, new int[]{0,1}, true);
            // The bob is built around the Y at call time: up 10 over 0.25 s, down to 10 below over
            // 0.5 s, then back over 0.25 s, so one loop lasts 1 s while frames 0 and 1 alternate
            // every 100 ms.
            MoveYModifier modifier1 = new MoveYModifier(0.25f, this.getY(), this.getY() + 10, EaseSineOut.getInstance());
            MoveYModifier modifier2 = new MoveYModifier(0.50f, this.getY() + 10, this.getY() - 10, EaseSineInOut.getInstance());
            MoveYModifier modifier3 = new MoveYModifier(0.25f, this.getY() - 10, this.getY(), EaseSineIn.getInstance());
            loopModifier = new LoopEntityModifier(new SequenceEntityModifier(modifier1, modifier2, modifier3));
            registerEntityModifier(loopModifier);
        }
    }

    //Hủy sprite khỏi các hiệu ứng di chuyển
    public void unregisterLoopEntityModifier() {
        unregisterEntityModifier(loopModifier);
    }

    public void boostFlying() {
        float y = this.getY();
        // Taps are ignored once Y has reached the camera height.
        if (y < GameManager.getInstance().cameraHeight) {
            if(fallModifierRegistered) {
                unregisterEntityModifier(fallModifier);
                fallModifierRegistered = false;
            }
            // Each tap rises 80 units from the current Y over 0.32 s while tilting to -20 degrees
            // within 0.1 s; this sprite's listener turns the finished boost into a fall.
            boostModifier = new ParallelEntityModifier(new MoveYModifier(BOOST_DURATION, y, y + HEIGHT_BOOST),
                    new RotationModifier(0.10f, this.getRotation(), -20));
            boostModifier.addModifierListener(this);
            registerEntityModifier(boostModifier);
            boostModifierRegistered = true;
        }
    }

    public void applyGravity() {
        // Distance from the current Y down to the floor, which sits at half the height plus 36;
        // e.g. Y 436 and height 40 give 380 units, a 0.95 s fall to 56, with the tilt to 75
        // degrees capped at 0.8 s.
        float Y = (this.getY() - this.getHeight() / 2f - 36 * 1);
        float duration = Y / FALL_SPEED;
        float destinatedY = this.getHeight() / 2f + 36;

        MoveYModifier moveYModifier = new MoveYModifier(duration, this.getY(), destinatedY, EaseSineIn.getInstance());
        RotationModifier rotationModifier = new RotationModifier(Math.min(duration, 0.8f), this.getRotation(), 75, EaseSineIn.getInstance());
        fallModifier = new ParallelEntityModifier(moveYModifier, rotationModifier);
        fallModifier.addModifierListener(this);
        registerEntityModifier(fallModifier);
        fallModifierRegistered = true;
    }

    //Hiệu ứng khi bị chết
    public void startDeathAnimation() {
        // Plays frames 2 and 3 once without looping.
        animate(new long[]{100,100}, new int[]{2,3},  false);
    }

}
