/*
 * Checks game rules with no activity: the top-five highscore list, ball size by score, ball hit
 * areas, moving balls turning at the edges, and Animation's frame choice.
 */
package com.dorrivan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

public class GameRulesTest {

	@Test
	public void addScoreKeepsTopFiveInOrderAndTiesRankBelow() {
		Assets.highscores = new int[] {100, 80, 50, 30, 10};
		// 60 enters below 80 and the old 10 drops off; the next 80 ties and ranks after the
		// existing 80.
		Assets.addScore(60);
		assertArrayEquals(new int[] {100, 80, 60, 50, 30}, Assets.highscores);
		Assets.addScore(80);
		assertArrayEquals(new int[] {100, 80, 80, 60, 50}, Assets.highscores);
		// 50 ties the fifth place and ranks below it, so it would be sixth and the list is
		// unchanged.
		Assets.addScore(50);
		assertArrayEquals(new int[] {100, 80, 80, 60, 50}, Assets.highscores);
		Assets.addScore(120);
		assertArrayEquals(new int[] {120, 100, 80, 80, 60}, Assets.highscores);
	}

	@Test
	public void ballsGetSmallerAsTheScorePassesEachThreshold() {
		// With thresholds 30 and 70: 29 gives sizeFactor 3, 30 gives 4, and 500 gives 5;
		// UpdateLevelData resets it to 3.
		LevelInfo level = new LevelInfo(4, 5, true, 100, new int[] {30, 70, 0}, true, 1, 11500, true);
		level.UpdateLevelByScore(29);
		assertEquals(3, level.sizeFactor);
		level.UpdateLevelByScore(30);
		assertEquals(4, level.sizeFactor);
		level.UpdateLevelByScore(500);
		assertEquals(5, level.sizeFactor);
		level.UpdateLevelData();
		assertEquals(3, level.sizeFactor);
	}

	@Test
	public void bigBallsReactInTheirCentralHalfOnlySmallOnesWhole() {
		// 80x80 at x 100: with factor 3 only the central half, 120 to 160, counts, so 140 hits
		// while 110 and the edge at 120 miss; with factor 5, 110 hits and the edge at 100 misses.
		RectBall ball = new RectBall();
		ball.set(100, 200, 80, 80);
		assertTrue(ball.isBallonPressed(3, 140, 240));
		assertFalse(ball.isBallonPressed(3, 110, 240));
		assertFalse(ball.isBallonPressed(3, 120, 240));
		assertTrue(ball.isBallonPressed(5, 110, 240));
		assertFalse(ball.isBallonPressed(5, 100, 240));
	}

	@Test
	public void movingBallsTurnAtTheScreenEdges() {
		RectBall ball = new RectBall();
		// Factor 3 over 0.1 s moves 6 units: leftward from 5 to -1, past the left edge, so
		// moveLeft becomes 0; rightward from 435 to 441, where 441 + 80 passes 480, so moveLeft
		// becomes 1.
		ball.set(5, 0, 80, 80);
		ball.type = RectBall.TYPE_MOVING;
		ball.moveFactor = 3;
		ball.moveLeft = 1;
		ball.update(0.1f);
		assertEquals(-1, ball.x, 0.001f);
		assertEquals(0, ball.moveLeft);
		ball.x = 435;
		ball.update(0.1f);
		assertEquals(441, ball.x, 0.001f);
		assertEquals(1, ball.moveLeft);
		ball.pulverize();
		assertEquals(RectBall.STATE_PULVERIZING, ball.state);
		// stateTime counts from the pulverize, so one update of 0.25 gives 0.25.
		ball.update(0.25f);
		assertEquals(0.25f, ball.stateTime, 0.001f);
	}

	@Test
	public void animationLoopsOrHoldsTheLastFrame() {
		// Frames of 0.1 s, three of them: 0.15 is frame 1; 0.45 is frame 4, which loops to 1 or
		// holds at 2.
		TextureRegion[] frames = {new TextureRegion(), new TextureRegion(), new TextureRegion()};
		Animation animation = new Animation(0.1f, frames);
		assertSame(frames[1], animation.getKeyFrame(0.15f, false));
		assertSame(frames[1], animation.getKeyFrame(0.45f, true));
		assertSame(frames[2], animation.getKeyFrame(0.45f, false));
	}
}
