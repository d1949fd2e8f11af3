/*
 * Draws a button whose image follows the global sound state, showing the volume-on image only when
 * sound is on.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SoundButtonActor extends Actor {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw((Assets.soundState==GameInfo.SOUND_ON)?Assets.btnVolumeOn:Assets.btnVolumeOff, getX(), getY(), getWidth(), getHeight());
    }
}
