/*
 * Drives the menu by tapping world coordinates: launch with ads loading, the sound toggle, Play
 * and its rating prompt on every fifth start, the rate screen's three choices, help, scores, more
 * games, exit and Back. Assets.prefs is written to set up counters such as game_start_count and
 * already_rated, and read to check what the taps stored. Each test begins with launch from
 * JobTest; the sound test stops and launches again to check what a restart keeps.
 */
package com.dorrivan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorrivan.android.GameFragment;
import com.dorrivan.catchballon.android.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class MenuJobsTest extends JobTest {

	@Test
	public void launchShowsMenuWithAdsLoading() {
		// The show count is read before launch, so the check counts only this launch's show.
		int appBrainShows = InterstitialBuilder.getShowCount();
		launch();
		assertTrue(host.activity.getSupportFragmentManager().findFragmentById(R.id.GameView)
				instanceof GameFragment);
		AdView banner = host.activity.findViewById(R.id.adView);
		assertTrue(banner.getLoadedRequest().isChildDirected());
		assertTrue(host.activity.isVideoAdLoaded());
		assertEquals(appBrainShows + 1, InterstitialBuilder.getShowCount());
		assertEquals(MenuScreen.class, screen().getClass());
		assertEquals(GameInfo.GAME_SCREEN_MENU, GameInfo.gameScreen);
		assertEquals(12, ((MenuScreen) screen()).stars.size());
	}

	@Test
	public void soundButtonFlipsSavedStateAndMusic() {
		launch();
		assertTrue(Assets.bgMusic.isPlaying());
		// The sound button at 427,742 flips the state, saves it and stops the music; after stop
		// and a new launch, the saved OFF still holds.
		host.tap(427, 742);
		assertEquals(GameInfo.SOUND_OFF, (int) Assets.soundState);
		assertEquals(GameInfo.SOUND_OFF, Assets.prefs.getInteger("sound_state"));
		assertFalse(Assets.bgMusic.isPlaying());
		host.stop();
		launch();
		assertEquals(GameInfo.SOUND_OFF, (int) Assets.soundState);
		assertFalse(Assets.bgMusic.isPlaying());
		host.tap(427, 742);
		assertEquals(GameInfo.SOUND_ON, (int) Assets.soundState);
		assertTrue(Assets.bgMusic.isPlaying());
	}

	@Test
	public void playOpensLevelGridAndEveryFifthStartAsksForRating() {
		launch();
		// Starts 1 to 4 open the level grid and Back returns each time; the fifth shows RateScreen
		// and resets game_start_count to 0.
		for (int start = 1; start <= 4; start++) {
			host.tap(70, 550);
			assertEquals(GameScreen.class, screen().getClass());
			assertEquals(GameInfo.GAME_SCREEN_GAME_SELECT, GameInfo.gameScreen);
			host.back();
		}
		host.tap(70, 550);
		assertEquals(RateScreen.class, screen().getClass());
		assertEquals(GameInfo.GAME_SCREEN_RATE, GameInfo.gameScreen);
		assertEquals(0, Assets.prefs.getInteger("game_start_count"));
	}

	@Test
	public void ratedPlayerIsNeverAskedAgain() {
		launch();
		// already_rated wins over a count of 5: the game opens and the count stays 5, not reset.
		Assets.prefs.putInteger("already_rated", 1);
		Assets.prefs.putInteger("game_start_count", 5);
		Assets.prefs.flush();
		host.tap(70, 550);
		assertEquals(GameScreen.class, screen().getClass());
		assertEquals(5, Assets.prefs.getInteger("game_start_count"));
	}

	private void openRateScreen() {
		launch();
		// A count of 5 makes the next Play tap show the prompt.
		Assets.prefs.putInteger("game_start_count", 5);
		Assets.prefs.flush();
		host.tap(70, 550);
		assertEquals(RateScreen.class, screen().getClass());
	}

	@Test
	public void rateStoresRatedAndOpensStorePage() {
		openRateScreen();
		// Rate at 245,180 stores already_rated and opens the page named by R.string.RATE_APP.
		host.tap(245, 180);
		assertEquals(1, Assets.prefs.getInteger("already_rated"));
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(host.activity.getString(R.string.RATE_APP), intent.getDataString());
	}

	@Test
	public void remindLaterAndNoThanksGoToTheGame() throws Exception {
		openRateScreen();
		// Remind later at 100,220 goes to the game without marking the player as rated.
		host.tap(100, 220);
		assertEquals(GameScreen.class, screen().getClass());
		assertEquals(0, Assets.prefs.getInteger("already_rated"));
		host.back();
		// The count is set again to reopen the prompt; the background actor on bgStage shows it is
		// the prompt.
		Assets.prefs.putInteger("game_start_count", 5);
		Assets.prefs.flush();
		host.tap(70, 550);
		Stage prompt = (Stage) field(screen(), "bgStage");
		assertTrue(prompt.getActors().contains((Actor) field(screen(), "bkTextureActor"), true));
		// No thanks at 390,220 also goes to the game, but marks the player as rated.
		host.tap(390, 220);
		assertEquals(GameScreen.class, screen().getClass());
		assertEquals(1, Assets.prefs.getInteger("already_rated"));
	}

	@Test
	public void helpOpensAndReturnsByTapOrBack() {
		launch();
		// Help at 165,660 is left by any tap or by Back.
		host.tap(165, 660);
		assertEquals(HelpScreen.class, screen().getClass());
		assertEquals(GameInfo.GAME_SCREEN_HELP, GameInfo.gameScreen);
		host.tap(240, 400);
		assertEquals(MenuScreen.class, screen().getClass());
		host.tap(165, 660);
		host.back();
		assertEquals(MenuScreen.class, screen().getClass());
	}

	@Test
	public void scoresFallBackToLocalHighScoresWhenSignInFailed() {
		launch();
		// Not signed in, scores sets GOOGLE_PLAY to 0 and shows the local HighscoresScreen; a tap
		// at 40,40 returns.
		host.tap(285, 715);
		assertEquals(0, GameInfo.GOOGLE_PLAY);
		assertEquals(HighscoresScreen.class, screen().getClass());
		assertEquals(GameInfo.GAME_SCREEN_SCORES, GameInfo.gameScreen);
		host.tap(40, 40);
		assertEquals(MenuScreen.class, screen().getClass());
	}

	@Test
	public void moreGamesOpensDeveloperPage() {
		launch();
		// More games at 90,250 opens the store's developer page while GOOGLE_PLAY is set, and a
		// web page once it is 0.
		host.tap(90, 250);
		assertEquals("https://play.google.com/store/apps/developer?id=Example%20Developer",
				nextStarted().getDataString());
		GameInfo.GOOGLE_PLAY = 0;
		host.tap(90, 250);
		assertEquals("http://developer.example/games", nextStarted().getDataString());
	}

	@Test
	public void exitAlternatesExitAdAndStraightExit() {
		launch();
		// Exit at 260,120: the first time, exit_count is still 0 afterwards and the activity only
		// finishes; the second, with count 1, asks the process to end.
		host.tap(260, 120);
		assertEquals(0, Assets.prefs.getInteger("exit_count"));
		assertTrue(host.activity.isFinishing());
		assertFalse(host.exited);
		host.tap(260, 120);
		assertEquals(1, Assets.prefs.getInteger("exit_count"));
		assertTrue(host.exited);
	}

	@Test
	public void backOnMenuExits() {
		launch();
		// On the menu, Back asks the process to end.
		host.back();
		assertTrue(host.exited);
	}

	@Test
	public void backOnOtherScreensReturnsToMenu() {
		launch();
		// Each of these areas leaves the menu, and Back returns to it.
		float[][] menuAreas = {{165, 660}, {270, 510}, {405, 530}, {70, 550}};
		for (float[] area : menuAreas) {
			host.tap(area[0], area[1]);
			assertFalse(screen() instanceof MenuScreen);
			host.back();
			assertEquals(MenuScreen.class, screen().getClass());
		}
		// For gameScreen 9, Back changes nothing and doesn't exit.
		GameInfo.gameScreen = 9;
		host.back();
		assertEquals(9, GameInfo.gameScreen);
		assertFalse(host.exited);
	}
}
