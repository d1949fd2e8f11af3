/*
 * Shows a fixed-size badge in the top-right corner of the game screen with the current level's
 * maxScore printed over it, and updateLevelInfo swaps in another level and re-centres the number.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LevelBallActor extends Actor {
    private LevelInfo   info;             /* level info */
    private Texture     levelTexture; /* level texture */
    private int         tWidth;       /* target width */
    private int         tHeight;      /* target height */
    private float       X;            /* target X */
    private float       Y;            /* target Y */

    private String      textStr;
    private float       textX;
    private float       textY;



    public LevelBallActor(LevelInfo i_info)
    {
        info = i_info;
        levelTexture = Assets.levelInfoGameScreen;

        Texture t = levelTexture;

        tWidth = 100;
        tHeight = 66;
        // The badge is 100 by 66 units, placed 208 units in from the right edge and 3 below the
        // top, and the label sits at Y + 33 + 25, that is 58 above the badge's bottom edge.
        X = Assets.scrW - 208.0f;
        Y = Assets.scrH - tHeight - 3.0f;

        String.format("Level %d Texture: %dx%d X:%d, Y:%d", i_info.idx,
                t.getWidth(), t.getHeight(), (int)X, (int)Y);

        setPosition(X, Y);
        setSize(tWidth, tHeight);

        textStr = String.format("%d", i_info.maxScore);

        // Scores below 100 have at most two digits, so the label moves 35 left of centre instead
        // of 50; with tWidth 100 that puts it at X + 15 or X + 0.
        if (i_info.maxScore < 100)
            textX = X + tWidth / 2 - 35;
        else
            textX = X + tWidth / 2 - 50;
        textY = Y + tHeight / 2 + 25;
    }

    public void updateLevelInfo(LevelInfo i_info)
    {
        info = i_info;

        textStr = String.format("%d", i_info.maxScore);

        if (i_info.maxScore < 100)
            textX = X + tWidth / 2 - 35;
        else
            textX = X + tWidth / 2 - 50;

        levelTexture = Assets.levelInfoGameScreen;
    }

    @Override
    public void draw (Batch batch, float parentAlpha)
    {
        batch.draw(levelTexture, getX(), getY(), getWidth(), getHeight());
        Assets.fontLevelBallActor.draw(batch, textStr, textX, textY);
    }

}
