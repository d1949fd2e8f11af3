/*
 * Places one level-selection tile on a grid derived from the level index. It then draws the locked
 * or unlocked tile texture with the 1-based level number on top. The constructor computes the
 * actor bounds, the label position and a pass-marker position once. updateY later shifts all three
 * by the same amount so they stay aligned.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LevelActor extends Actor {

    private LevelInfo info;
    private boolean available;
    private Texture levelUnlockedTexture;
    private Texture levelLockedTexture;
    private Texture tPass;
    private String  textStr;
    private float   textX;
    private float   textY;
    private float   passX;
    private float   passY;


    public LevelActor(LevelInfo i_info, boolean i_available)
    {
        final float yStart = 0.0f; // start from coordinate
        final float yEnd   = 620.0f; // end at coordinate

        info = i_info;
        available = i_available;

        levelLockedTexture = Assets.levelLockedTexture;
        levelUnlockedTexture = Assets.levelUnlockedTexture;
        tPass = Assets.levelTexturePass;

        // Column and row both come from the index: xFactor is the column, and yFactor counts rows
        // from the bottom, so index 0 lands in the top row. For example, if numLevelsX were 4 and
        // numLevelsY 5, index 5 gives xFactor 1 and yFactor 4. Then x is the centre of the second
        // of four equal slices of scrW minus half the texture width, and y is 620 / 5 / 2 * 7 =
        // 434.
        int xFactor = i_info.idx % Assets.numLevelsX;
        Texture t = levelLockedTexture;
        float   x = Assets.scrW / Assets.numLevelsX / 2.0f * (xFactor * 2 + 1) -
                t.getWidth() / 2;
        int yFactor = Assets.numLevelsY - i_info.idx / Assets.numLevelsX;
        float   y = yEnd / Assets.numLevelsY / 2.0f * (yFactor * 2 - 1) - yStart;

        String strTmp = String.format("AAAA Level %d Texture: %dx%d xFactor:%d yFactor:%d X:%d, Y:%d",
                i_info.idx,
                t.getWidth(), t.getHeight(),
                xFactor,yFactor,
                (int)x, (int)y);
        System.out.println(strTmp);

        setPosition(x, y);
        // The tile is drawn at 90 percent of the texture size, while the label and pass-marker
        // offsets below still use the full texture size.
        setSize(t.getWidth() * 0.9f, t.getHeight() * 0.9f);

        GlyphLayout glyphLayout = new GlyphLayout();
        textStr = String.format("%d", i_info.idx + 1);
        glyphLayout.setText(Assets.font, strTmp);
        // Indexes below 9 show a one-digit number, so the label is shifted left less than it is
        // for two-digit numbers.
        if (i_info.idx < 9)
            textX = x + t.getWidth() / 2 - 25;
        else
            textX = x + t.getWidth() / 2 - 42;
        textY = y + t.getHeight() / 2 - 4;

        String.format("Level %d layout: %dx%d, Text X:%d, Y:%d", i_info.idx,
                (int)glyphLayout.width, (int)glyphLayout.height, (int)textX, (int)textY);

        passX = getX() + t.getWidth() / 2 - tPass.getWidth() / 2 + 5;
        passY = getY() + t.getHeight() / 4 + tPass.getHeight() / 2 + 6;
    }

    public void updateY(float i_y)
    {
       textY += i_y;
       setPosition(getX(), getY() + i_y);
       passY += i_y;
    }

    @Override
    public void draw (Batch batch, float parentAlpha)
    {
        if (available) {
            batch.draw(levelUnlockedTexture, getX(), getY(), getWidth(), getHeight());
        } else {
            batch.draw(levelLockedTexture, getX(), getY(), getWidth(), getHeight());
        }

        if (info.passed) {
            Assets.fontLevelBallActor.draw(batch, textStr, textX, textY);
        } else {
            Assets.fontScorePassed.draw(batch, textStr, textX, textY);
        }
    }

}
