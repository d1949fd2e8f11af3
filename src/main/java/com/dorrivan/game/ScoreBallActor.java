/*
 * Draws a score badge: a texture pinned 3 units from the top-right corner with a count printed
 * over it. The constructor fixes the position and size once, updateScore changes only the text and
 * its x offset, and draw renders both every frame.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScoreBallActor extends Actor {

    private Texture levelTexture;
    private float X;
    private float Y;
    private int tWidth;
    private int tHeight;
    private String textStr;
    private float textX;
    private float textY;

    public ScoreBallActor() {
        levelTexture = Assets.scoreTexture;
        tWidth = 100;
        tHeight = 66;
        X = Assets.scrW - tWidth - 3;
        Y = Assets.scrH - tHeight - 3;
        setPosition(X, Y);
        setSize(tWidth, tHeight);
        textStr = String.format("%d", 0);
        textX   = X + tWidth/2 - 20;
        textY   = Y + tHeight/2 + 25;
    }

    public void updateScore(int cnt) {
        textStr = String.format("%d", cnt);
        // The text shifts 15 units further left for each extra digit. With tWidth 100 it starts at
        // X+30 for 0–9, at X+15 for 10–99, and at X for 100 or more.
        if(cnt<10) {
            textX   = X + tWidth/2 - 20;
        } else if(cnt<100) {
            textX   = X + tWidth/2 - 35;
        } else {
            textX   = X + tWidth/2 - 50;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(levelTexture, getX(), getY(), getWidth(), getHeight());
        Assets.fontScorePassed.draw(batch, textStr, textX, textY);
    }
}
