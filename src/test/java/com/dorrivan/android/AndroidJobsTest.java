/*
 * Plays the Android-side jobs through GameHost: the interstitial shown on level taps, the Play
 * Games leaderboard and achievement screens, the sign-in resolution result, and the rewarded
 * videos. Each test starts from launch or playUntilOutOfHearts in JobTest and taps world
 * coordinates, y up. The asserts read the intents the activity started, their request codes, and
 * the counts kept by the ad and Games classes. JobTest signs the player out after each test, so
 * the setPlayerSignedIn calls here don't carry over.
 */
package com.dorrivan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorrivan.catchballon.android.R;
import com.dorrivan.game.Assets;
import com.dorrivan.game.GameInfo;
import com.dorrivan.game.JobTest;
import com.dorrivan.game.MenuScreen;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AndroidJobsTest extends JobTest {

	@Test
	public void everyThirdLevelTapShowsAnInterstitialThatReloads() throws Exception {
		launch();
		// The ad unit id is read by reflection through JobTest.field.
		assertEquals(host.activity.getString(R.string.INTERSTITIAL_AD_ID),
				field(host.activity.interstitialAd, "adUnitId"));
		// Play at 70,550, then three taps at 53,615: the shown count stays 0 after two and reaches
		// 1 on the third.
		host.tap(70, 550);
		host.tap(53, 615);
		host.tap(53, 615);
		assertEquals(0, host.activity.interstitialAd.getShownCount());
		host.tap(53, 615);
		assertEquals(1, host.activity.interstitialAd.getShownCount());
		// After showing, the interstitial is loaded again at once.
		assertTrue(host.activity.interstitialAd.isLoaded());
	}

	@Test
	public void signedInScoresOpenTheLeaderboardAndClosingItShowsTheMenu() throws Exception {
		// Set before launch so the first connect already finds a signed-in player.
		GoogleApiClient.setPlayerSignedIn(true);
		launch();
		assertTrue(host.activity.getSignedInGPGS());
		assertTrue(host.activity.getAlikSignedIn());
		// The scores area at 285,715, when signed in, starts the single leaderboard with request
		// code 10 and the normal board id.
		host.tap(285, 715);
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, started.intent.getAction());
		assertEquals(host.activity.getString(R.string.leaderboard_normal),
				started.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		// The scores screen stays up behind the leaderboard with the menu background actor on its
		// stage.
		Screen scores = screen();
		Stage menuBackground = (Stage) field(scores, "bgStage");
		assertTrue(menuBackground.getActors().contains((Actor) field(scores, "bkTextureActor"), true));
		shadowOf(host.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// One frame lets the cancelled result take effect, bringing up a new MenuScreen rather
		// than the scores screen.
		host.frame();
		assertNotSame(scores, screen());
		assertTrue(screen() instanceof MenuScreen);
		// GOOGLE_PLAY keeps its build value here, unlike after a failed resolution.
		assertEquals(GameInfo.ALIK_RELEASE, GameInfo.GOOGLE_PLAY);
	}

	@Test
	public void playGamesCallsNeedASignedInPlayer() {
		launch();
		// Without sign-in, unlocking an achievement throws IllegalStateException.
		assertFalse(host.activity.getSignedInGPGS());
		try {
			host.activity.unlockAchievementGPGS("first");
			fail();
		} catch (IllegalStateException expected) {
		}
		GoogleApiClient.setPlayerSignedIn(true);
		host.activity.loginGPGS();
		assertTrue(host.activity.getSignedInGPGS());
		host.activity.unlockAchievementGPGS("first");
		assertTrue(Games.UNLOCKED_ACHIEVEMENTS.contains("first"));
		host.activity.getLeaderboardGPGS();
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		// All-leaderboards and achievements use request codes 100 and 101, apart from the 10 of a
		// single board.
		assertEquals(100, started.requestCode);
		assertEquals(Games.ACTION_SHOW_ALL_LEADERBOARDS, started.intent.getAction());
		host.activity.getAchievementsGPGS();
		started = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
		// After the app leaves the screen the player is no longer reported signed in.
		host.stop();
		assertFalse(host.activity.getSignedInGPGS());
	}

	@Test
	public void resolutionResultOkSignsInAndAnyOtherTurnsPlayGamesOff() {
		launch();
		GoogleApiClient.setPlayerSignedIn(true);
		// A cancelled resolution fails sign-in and also turns Play Games off by setting
		// GOOGLE_PLAY to 0.
		host.activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertFalse(host.activity.getSignedInGPGS());
		assertEquals(0, GameInfo.GOOGLE_PLAY);
		// RESULT_OK connects again; with the player signed in, both checks become true.
		host.activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(host.activity.getSignedInGPGS());
		assertTrue(host.activity.getAlikSignedIn());
	}

	@Test
	public void rewardedVideosPayWhatTheirOfferPromised() {
		// The game ends on the life offer with no coins; the video at 160,295 there pays one
		// heart.
		playUntilOutOfHearts();
		host.tap(160, 295);
		assertEquals(1, Assets.lifesCnt);
		assertEquals(0, Assets.coins);
		// Back, then taps that reach the coins offer, whose video at the same 160,295 pays 100
		// coins and leaves hearts at 1.
		host.back();
		host.tap(400, 400);
		host.tap(270, 510);
		host.tap(61, 726);
		host.tap(160, 295);
		assertEquals(1, Assets.lifesCnt);
		assertEquals(100, Assets.coins);
		// The coins are saved to preferences too, not only held in Assets.coins.
		assertEquals(100, Assets.prefs.getInteger("coins"));
	}
}
