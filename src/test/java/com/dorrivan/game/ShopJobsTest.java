/*
 * Exercises the theme and extra-ball shops and saving: taps open a shop, move between items
 * (450,67 next, 50,67 previous) and buy (200,67), and the checks read the screen's offer flags,
 * Assets and the saved prefs. Buying without enough coins opens an offer where 160,295 accepts for
 * 100 coins and 340,295 declines. The last test saves, stops the host and launches again to see
 * what comes back.
 */
package com.dorrivan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShopJobsTest extends JobTest {

	@Test
	public void themeIsBoughtWithCoinsEquippedAndBecomesTheGameBackground() throws Exception {
		launch();
		host.tap(270, 510);
		ThemScreen themes = (ThemScreen) screen();
		// The theme shop runs under GAME_SCREEN_HELP as its gameScreen value.
		assertEquals(GameInfo.GAME_SCREEN_HELP, GameInfo.gameScreen);
		host.tap(450, 67);
		host.tap(200, 67);
		assertTrue(themes.drawOfferMoreCoins);
		assertTrue(themes.notEnoughCoins);
		assertFalse(Assets.themInfo[1].active);
		host.tap(160, 295);
		assertEquals(100, Assets.coins);
		assertFalse(themes.drawOfferMoreCoins);
		// 2100 minus the price leaves 100, so theme 1 costs 2000.
		Assets.coins = 2100;
		host.tap(200, 67);
		assertEquals(100, Assets.coins);
		assertTrue(Assets.themInfo[1].active);
		assertEquals(1, Assets.activeThemIdx);
		assertTrue(Assets.prefs.getBoolean("themActive1"));
		assertEquals(1, Assets.prefs.getInteger("themIndex"));
		// Back to the menu, then into the level grid, whose background actor now draws theme 1's
		// texture.
		host.tap(441, 726);
		host.tap(70, 550);
		Object background = field(screen(), "bkTextureActor");
		assertSame(Assets.themInfo[1].bgTexture, field(background, "toDraw"));
	}

	@Test
	public void boughtThemeIsEquippedFreeAndBonusOffersCoins() {
		launch();
		Assets.themInfo[2].active = true;
		host.tap(270, 510);
		ThemScreen themes = (ThemScreen) screen();
		host.tap(450, 67);
		host.tap(450, 67);
		host.tap(200, 67);
		assertEquals(2, Assets.activeThemIdx);
		// Coins stay 0: an owned theme is equipped without paying.
		assertEquals(0, Assets.coins);
		assertFalse(themes.drawOfferMoreCoins);
		host.tap(61, 726);
		assertTrue(themes.drawOfferMoreCoins);
		assertFalse(themes.notEnoughCoins);
		host.tap(50, 67);
		// Previous is ignored while the offer shows, so the index stays 2.
		assertEquals(2, themes.currentThemIdx);
		host.tap(340, 295);
		assertFalse(themes.drawOfferMoreCoins);
	}

	@Test
	public void extraBallsAreBoughtInOrder() {
		launch();
		host.tap(405, 530);
		BallExtraScreen balls = (BallExtraScreen) screen();
		assertEquals(0, balls.currentBallIdx);
		host.tap(200, 67);
		assertTrue(balls.drawOfferMoreCoins);
		assertTrue(balls.notEnoughCoins);
		host.tap(160, 295);
		assertEquals(100, Assets.coins);
		assertFalse(balls.drawOfferMoreCoins);
		// 600 down to 100: the first extra ball costs 500.
		Assets.coins = 600;
		host.tap(200, 67);
		assertEquals(100, Assets.coins);
		assertTrue(Assets.ballExtraInfo[0].active);
		assertTrue(Assets.extraBallPurchased);
		assertTrue(Assets.prefs.getBoolean("extraBallActive0"));
		Assets.coins = 5000;
		host.tap(450, 67);
		host.tap(450, 67);
		host.tap(200, 67);
		// Ball 2 is refused while ball 1 is not owned and coins stay 5000; ball 1 then costs 1000.
		assertFalse(Assets.ballExtraInfo[2].active);
		assertEquals(5000, Assets.coins);
		host.tap(50, 67);
		host.tap(200, 67);
		assertTrue(Assets.ballExtraInfo[1].active);
		assertEquals(4000, Assets.coins);
		assertEquals(1, Assets.prefs.getInteger("extraBallIndex"));
	}

	@Test
	public void progressSurvivesARestart() {
		launch();
		Assets.soundState = GameInfo.SOUND_OFF;
		// addScore(70) becomes highscores[0]; marking only levelInfo[3] passed leaves level 2
		// locked and sets maxLevelPassed to 4.
		Assets.addScore(70);
		Assets.updatePassedLevelInfo(Assets.levelInfo[3]);
		Assets.themInfo[2].active = true;
		Assets.activeThemIdx = 2;
		Assets.ballExtraInfo[0].active = true;
		Assets.lifesCnt = 2;
		Assets.coins = 345;
		Assets.totalScore = 999;
		Assets.saveDB();
		host.stop();
		launch();
		assertEquals(GameInfo.SOUND_OFF, (int) Assets.soundState);
		assertEquals(70, Assets.highscores[0]);
		assertTrue(Assets.levelInfo[3].passed);
		assertFalse(Assets.levelInfo[2].passed);
		assertEquals(4, Assets.maxLevelPassed);
		assertTrue(Assets.themInfo[2].active);
		assertFalse(Assets.themInfo[1].active);
		assertEquals(2, Assets.activeThemIdx);
		assertTrue(Assets.ballExtraInfo[0].active);
		assertEquals(2, Assets.lifesCnt);
		assertEquals(345, Assets.coins);
		assertEquals(999, Assets.totalScore);
	}
}
