/*
 * Base for tests that drive the whole game through GameHost, as the start does. launch starts
 * AndroidLauncher and runs 200 ms of frames; the helpers tap the menu into the first level, wait
 * for a ball and tap its centre, or play until the hearts run out. screen reads the current screen
 * from the BucketBall instance, and field reads a field by reflection. The sign-in flag is set
 * through a static call, so signOut clears it after every test.
 */
package com.dorrivan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Screen;
import com.dorrivan.start.GameHost;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Jobs run the game as the start does: AndroidLauncher under Robolectric, frames and taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected GameHost host;

	protected void launch() {
		host = GameHost.launch();
		host.run(200);
	}

	@After
	public void signOut() {
		GoogleApiClient.setPlayerSignedIn(false);
	}

	protected Screen screen() {
		return BucketBall.getInstance().getScreen();
	}

	protected Intent nextStarted() {
		return shadowOf(host.activity).getNextStartedActivity();
	}

	/** Menu Play area, then the open first level; returns the screen once it is running. */
	protected GameScreen playFirstLevel() {
		// Play area, then the first level's cell; 700 ms lets the level start running before the
		// cast.
		host.tap(70, 550);
		host.tap(53, 615);
		host.run(700);
		return (GameScreen) screen();
	}

	protected RectBall waitForBall(GameScreen game) {
		// Up to 300 runs of 20 ms, about 6 s; if no ball appears, first() fails.
		for (int i = 0; i < 300 && game.balls.size == 0; i++) {
			host.run(20);
		}
		return game.balls.first();
	}

	protected void tapBall(RectBall ball) {
		// Ball coordinates are world, y up, as tap takes them.
		host.tap(ball.x + ball.width / 2, ball.y + ball.height / 2);
	}

	protected GameScreen playUntilOutOfHearts() {
		launch();
		GameScreen game = playFirstLevel();
		RectBall ball = waitForBall(game);
		game.lastScore = 7;
		// Up to 150 steps of 100 ms with no taps; the ball goes unhit until its top passes y 710
		// and the game offers a life.
		for (int i = 0; i < 150 && game.state == GameScreen.GAME_RUNNING; i++) {
			host.run(100);
		}
		assertTrue(ball.y + ball.height > 710);
		assertEquals(GameScreen.GAME_OFFER_LIFE, game.state);
		return game;
	}

	protected static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on the owner's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
