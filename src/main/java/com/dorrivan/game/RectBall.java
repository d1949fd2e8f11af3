package com.dorrivan.game;

import com.badlogic.gdx.math.Rectangle;

/**
 * A falling ball or bomb is stored as a Rectangle, with x, y at its bottom-left corner in scrW x
 * scrH space.
 */
public class RectBall extends Rectangle {
    public static final int         STATE_NORMAL = 0;       /*normal state before explosion*/
    public static final int         STATE_PULVERIZING = 1;  /*explosion state, blow and in the air */
    public static final float       PULVERIZE_TIME = 0.6f;  /*Time to wait before pulverizing can start */

    public static final int         TYPE_STATIC = 0;        /* normal type */
    public static final int         TYPE_MOVING = 1;        /* moving along X axis type */


    int state;                  /* current state of ball - STATE_NORMAL or STATE_PULVERIZING */
    float stateTime;            /* state life time of ball */
    public int ballIdx;         /* ball index from Assets  */
    public boolean isBomb;      /* ball is a "bomb" */
    public boolean isExtraBall; /* ball is a "extra ball" */

    int type;                   /* type of ball TYPE_STATIC or TYPE_MOVING */
    int moveLeft;               /* 1 if ball is currently moving to the left */
    int moveFactor;             /* factor of ball movement */

    public int points;          /* how many points it has/gives */
    public float lifeTime;           /* timer time of the ball - counts in livingSeconds */
    public long  genTime;            /* time from the generation/creation time */
    public float yFactorCnt;         /* counter for falling speed */


    /**
     * Strict comparisons: rectangles that only share an edge do not count as overlapping.
     */
    public boolean overlaps (Rectangle r) {
        return x < r.x + r.width && x + width > r.x && y < r.y + r.height && y + height > r.y;
    }

    public boolean overlaps (float i_x, float i_y, float i_width, float i_height) {
        return x < i_x + i_width && x + width > i_x && y < i_y + i_height && y + height > i_y;
    }

    /**
     * Balls with sizeFactor below 5 only react in their central half. Example: width 80 at x 100
     * accepts x from 120 to 160 only.
     */
    public boolean isBallonPressed(int sizeFactor, float i_x, float i_y)
    {
        float   xDown;
        float   xUp;
        float   yDown;
        float   yUp;

        if (sizeFactor < 5) {
            xDown = x + width / 4;
            xUp   = x + (width / 4) * 3;
            yDown = y + height / 4;
            yUp   = y + (height / 4) * 3;
        } else {
            xDown = x;
            xUp   = x + width;
            yDown = y;
            yUp   = y + height;
        }

        // Strict bounds, so a touch exactly on the hit-area edge does not count.
        if (i_x > xDown && i_x < xUp && i_y > yDown && i_y < yUp)
            return true;
        return false;
    }

    public void update(float deltaTime)
    {
        // Horizontal speed is 20*moveFactor pixels per second. For example, moveFactor 3 gives 60
        // px/s.
        if (type == TYPE_MOVING) {
            if (moveLeft == 1) {
                x -= 20 * deltaTime * moveFactor;
                // The direction flips once x reaches 0, which may overshoot slightly negative by
                // one step.
                if (x <= 0)
                    moveLeft = 0;
            } else {
                x += 20 * deltaTime * moveFactor;
                // Flips when the ball's center reaches the right edge, so up to half the ball can
                // go off-screen.
                if (x + width / 2 >= Assets.scrW)
                    moveLeft = 1;
            }
        }
        // stateTime advances in every state. pulverize() resets it to 0 so the explosion is timed
        // from that moment.
        stateTime += deltaTime;
    }

    public void pulverize()
    {
        state = STATE_PULVERIZING;
        stateTime = 0;
    }

}
