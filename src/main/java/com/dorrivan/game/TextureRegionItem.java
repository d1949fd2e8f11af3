/*
 * Wraps a texture region with a point value and a state clock. update advances the clock every
 * frame. pulverize switches to the pulverizing state and restarts the clock at zero, so elapsed
 * time then measures that state alone.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionItem extends TextureRegion {
    public final static int STATE_NORMAL      = 0;
    public final static int STATE_PULVERIZING = 1;
    public final static int TYPE_STATIC       = 0;
    public final static int TYPE_MOVING       = 1;

    int             type = TYPE_STATIC;
    private int     state;
    float           stateTime;
    private int     points;

    public TextureRegionItem(TextureRegion textureRegion, int points) {
        super(textureRegion);
        state = STATE_NORMAL;
        stateTime = 0;
        this.points = points;
    }

    public void update(float deltaTime) {
        if (type == TYPE_MOVING) {
        }
        stateTime += deltaTime;
    }

    public void pulverize() {
        state = STATE_PULVERIZING;
        stateTime = 0;
    }

    public int getPoints() {
        return points;
    }
}
