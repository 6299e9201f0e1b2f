/*
 * Groups a pipe pair into one entity: a top sprite flipped by 180 degrees and a bottom sprite,
 * each built from its own deep copy of the obstacle texture region. resetObstacles places both
 * around a hole height, and checkCollision tests the player against either pipe.
 */
package com.raldezo.flappyfirefox.entity;

import com.raldezo.flappyfirefox.utility.GameManager;
import com.raldezo.flappyfirefox.utility.ResourceManager;
import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;

import org.andengine.entity.Entity;

public class ObstacleSprite extends Entity {
    private PixelPerfectSprite topObstacle;
    private PixelPerfectSprite bottomObstacle;

    public ObstacleSprite() {
        GameManager gameManager = GameManager.getInstance();
        ResourceManager resManager = ResourceManager.getInstance();

        // sprite của các đường ống
        topObstacle = new PixelPerfectSprite(0, 0, resManager.obstacleTextureRegion.deepCopy(), gameManager.engine.getVertexBufferObjectManager());
        topObstacle.setRotation(180f);
        attachChild(topObstacle);
        bottomObstacle = new PixelPerfectSprite(0, 0,resManager.obstacleTextureRegion.deepCopy(), gameManager.engine.getVertexBufferObjectManager());
        attachChild(bottomObstacle);
    }

    public void resetObstacles(int holePosition) {
        // đặt vị trí trên của hình ống trên
        topObstacle.setY(holePosition + topObstacle.getHeight()/2f + 93f);
        bottomObstacle.setY(holePosition - bottomObstacle.getHeight()/2f - 93f);
    }

    public boolean checkCollision(PixelPerfectAnimatedSprite player) {
        // player chạm vào ống trên hoặc ống dưới
       return topObstacle.collidesWith(player) || bottomObstacle.collidesWith(player);
    }
}
