package com.dorrivan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.dorrivan.catchballon.android.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.Collections;

public class PlayJobsTest extends JobTest {

	@Test
	public void levelGridOpensFirstLevelAndLevelsAfterPassedOnes() {
		launch();
		// With only levelInfo[1] passed, the cells at x 173 and 413 stay locked, so the state
		// stays GAME_READY on the select grid, while the one at 293 opens; other tests open the
		// 173 cell once levelInfo[0] is passed.
		Assets.levelInfo[1].passed = true;
		host.tap(70, 550);
		GameScreen game = (GameScreen) screen();
		host.tap(173, 615);
		host.tap(413, 615);
		host.run(700);
		assertEquals(GameScreen.GAME_READY, game.state);
		assertEquals(GameInfo.GAME_SCREEN_GAME_SELECT, GameInfo.gameScreen);
		host.tap(293, 615);
		// The level starts between 200 and 700 ms after the tap: still GAME_READY at 200,
		// GAME_RUNNING after 500 more.
		host.run(200);
		assertEquals(GameScreen.GAME_READY, game.state);
		host.run(500);
		assertEquals(GameScreen.GAME_RUNNING, game.state);
		assertEquals(GameInfo.GAME_SCREEN_GAME, GameInfo.gameScreen);
	}

	@Test
	public void levelGridBackButtonReturnsToMenu() {
		launch();
		host.tap(70, 550);
		host.tap(40, 760);
		assertEquals(MenuScreen.class, screen().getClass());
	}

	@Test
	public void tappedBallPopsAndScores() {
		launch();
		GameScreen game = playFirstLevel();
		RectBall ball = waitForBall(game);
		tapBall(ball);
		assertEquals(RectBall.STATE_PULVERIZING, ball.state);
		assertEquals(ball.points, game.lastScore);
		assertTrue(ball.points > 0);
	}

	@Test
	public void tappedBombCostsAHeart() {
		launch();
		Assets.lifesCnt = 2;
		GameScreen game = playFirstLevel();
		RectBall ball = waitForBall(game);
		ball.isBomb = true;
		tapBall(ball);
		// A bomb gives no points and takes one heart: 2 becomes 1.
		assertEquals(1, Assets.lifesCnt);
		assertEquals(0, game.lastScore);
	}

	@Test
	public void ballReachingTheFlagsCostsAHeart() {
		launch();
		Assets.lifesCnt = 1;
		GameScreen game = playFirstLevel();
		RectBall ball = waitForBall(game);
		// Lets the ball fall for at most 150 × 100 ms, stopping as soon as it leaves STATE_NORMAL.
		for (int i = 0; i < 150 && ball.state == RectBall.STATE_NORMAL; i++) {
			host.run(100);
		}
		assertTrue(ball.y + ball.height > 710);
		assertEquals(0, Assets.lifesCnt);
		// Losing the last heart (1 to 0) leaves the game running at that moment.
		assertEquals(GameScreen.GAME_RUNNING, game.state);
	}

	@Test
	public void boughtExtraBallsAppearInPlay() {
		launch();
		Assets.levelInfo[0].passed = true;
		Assets.ballExtraInfo[0].active = true;
		Assets.extraBallPurchased = true;
		// A fixed seed makes the random draws repeat from run to run, so the outcome of the 200 ×
		// 50 ms wait below does not vary.
		MathUtils.random.setSeed(5);
		host.tap(70, 550);
		host.tap(173, 615);
		host.run(700);
		GameScreen game = (GameScreen) screen();
		boolean extra = false;
		for (int i = 0; i < 200 && !extra; i++) {
			host.run(50);
			for (RectBall ball : game.balls) {
				extra |= ball.isExtraBall;
			}
		}
		assertTrue(extra);
	}

	@Test
	public void pauseByButtonOrBackOffersResumeSoundAndMenu() {
		launch();
		GameScreen game = playFirstLevel();
		// The button at 35,764 pauses; on the pause screen 240,400 turns sound off and stops the
		// music, 80,400 resumes, and after Back pauses again 400,400 leaves for the menu.
		host.tap(35, 764);
		assertEquals(GameScreen.GAME_PAUSED, game.state);
		assertEquals(GameInfo.GAME_SCREEN_GAME_PAUSE, GameInfo.gameScreen);
		host.tap(240, 400);
		assertEquals(GameInfo.SOUND_OFF, (int) Assets.soundState);
		assertFalse(Assets.bgMusic.isPlaying());
		host.tap(80, 400);
		assertEquals(GameScreen.GAME_RUNNING, game.state);
		host.back();
		assertEquals(GameScreen.GAME_PAUSED, game.state);
		host.tap(400, 400);
		assertEquals(MenuScreen.class, screen().getClass());
	}

	@Test
	public void reachingTheLevelScoreWinsAndOpensTheNextLevel() throws Exception {
		launch();
		Assets.lifesCnt = 3;
		GameScreen game = playFirstLevel();
		RectBall ball = waitForBall(game);
		for (int i = 0; i < 150 && game.balls.size < 2; i++) {
			host.run(20);
		}
		// One point short of the level target, and a ball's points are above 0, so the tap reaches
		// it: with a target of 100 the score goes from 99 to at least 100.
		game.lastScore = Assets.levelInfo[0].maxScore - 1;
		tapBall(ball);
		// The win first passes through GAME_BEFORE_WIN with the level already marked passed and
		// saved as levelPassed0; GAME_WIN follows within 800 ms.
		assertEquals(GameScreen.GAME_BEFORE_WIN, game.state);
		assertTrue(Assets.levelInfo[0].passed);
		assertTrue(Assets.prefs.getBoolean("levelPassed0"));
		host.run(800);
		assertEquals(GameScreen.GAME_WIN, game.state);
		assertEquals(GameInfo.GAME_SCREEN_GAME_WIN, GameInfo.gameScreen);
		// Coins are 0 after launch, so the whole score becomes coins, and winning leaves the
		// hearts at 3.
		assertEquals(game.lastScore, Assets.coins);
		assertEquals(game.lastScore, Assets.prefs.getInteger("coins"));
		assertEquals(3, Assets.lifesCnt);
		assertEquals(game.lastScore, Assets.highscores[0]);
		// maxLevelPassed is the highest passed index plus one: passing level 0 gives 1.
		assertEquals(1, Assets.maxLevelPassed);
		host.tap(240, 400);
		assertEquals(GameScreen.GAME_READY, game.state);
		assertEquals(0, field(game, "cntActiveItems"));
		assertEquals(GameInfo.GAME_SCREEN_GAME_SELECT, GameInfo.gameScreen);
		host.tap(173, 615);
		host.run(700);
		assertEquals(GameScreen.GAME_RUNNING, game.state);
	}

	@Test
	public void signedInWinSubmitsTheScoreAndPastLevelTenAnAchievement() {
		GoogleApiClient.setPlayerSignedIn(true);
		// The Games records are static and keep what earlier tests submitted, hence the clears.
		Games.SUBMITTED_SCORES.clear();
		Games.UNLOCKED_ACHIEVEMENTS.clear();
		launch();
		// Above 10, so this win also unlocks the level_10 achievement.
		Assets.maxLevelPassed = 11;
		GameScreen game = playFirstLevel();
		RectBall ball = waitForBall(game);
		game.lastScore = Assets.levelInfo[0].maxScore - 1;
		tapBall(ball);
		assertEquals(Collections.singletonList((long) game.lastScore), Games.SUBMITTED_SCORES.get(
				host.activity.getString(R.string.leaderboard_normal)));
		assertTrue(Games.UNLOCKED_ACHIEVEMENTS.contains(host.activity.getString(R.string.level_10)));
	}

	@Test
	public void declinedExtraLifeEndsTheGame() {
		GameScreen game = playUntilOutOfHearts();
		// 340,295 declines the extra life; within 800 ms the game is over and the run's score of 7
		// is stored as the top highscore, score0, coins and totalScore.
		host.tap(340, 295);
		host.run(800);
		assertEquals(GameScreen.GAME_OVER, game.state);
		assertEquals(7, Assets.highscores[0]);
		assertEquals(7, Assets.prefs.getInteger("score0"));
		assertEquals(7, Assets.coins);
		assertEquals(7, Assets.prefs.getInteger("totalScore"));
		// A tap right after game over is ignored; only after 2000 ms more does a tap return to the
		// menu.
		host.tap(240, 400);
		assertEquals(GameScreen.GAME_OVER, game.state);
		host.run(2000);
		host.tap(240, 400);
		assertEquals(MenuScreen.class, screen().getClass());
	}

	@Test
	public void acceptedExtraLifePlaysVideoAndGoesOn() {
		GameScreen game = playUntilOutOfHearts();
		// 160,295 accepts: the rewarded video plays through at once, giving back one heart and
		// resuming play with no run() needed.
		host.tap(160, 295);
		assertEquals(1, Assets.lifesCnt);
		assertEquals(GameScreen.GAME_RUNNING, game.state);
	}
}
