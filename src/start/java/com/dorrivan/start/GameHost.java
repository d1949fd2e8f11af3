package com.dorrivan.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dorrivan.android.AndroidLauncher;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameInfo;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.security.Permission;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Does Android's part for AndroidLauncher under Robolectric: the device facts, the GL thread's
 * part (stand-in renderer, surface created and changed at 480x800, frames in real time) and
 * input (taps as MotionEvents on the game's view, Back as key events).
 */
public class GameHost {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	private static final long FRAME_MS = 16;

	private static boolean exitGuarded = false;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = StandInGL.gl10();
	private long lastFrameNanos = System.nanoTime();
	/** Set once the game asked the process to end; the host refused it, Android would end. */
	public boolean exited = false;

	private GameHost() {
		prepareDevice();
		controller = Robolectric.buildActivity(AndroidLauncher.class);
		activity = controller.get();
		controller.setup();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20(StandInGL.gl20());
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		frame();
	}

	/**
	 * Starts the game as a new process would, with the build flag as built.
	 */
	public static GameHost launch() {
		GameInfo.GOOGLE_PLAY = GameInfo.ALIK_RELEASE;
		return new GameHost();
	}

	private static void prepareDevice() {
		if (!exitGuarded) {
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					if (StackWalker.getInstance().walk(frames -> frames.anyMatch(
							f -> f.getClassName().equals(AndroidLauncher.class.getName())))) {
						throw new SecurityException("exit(" + status + ") refused by the host");
					}
				}
			});
			exitGuarded = true;
		}
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg);
		info.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d0101")};
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "4a1b2c3d4e5f6071");
		// Long tracks: Robolectric's player spins on a short looping track.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		// What each rewarded ad unit pays is set on the ad network's side.
		RewardedVideoAd.setReward("YOUR_REWARDED_COINS_AD_UNIT_ID", "coins", 100);
		RewardedVideoAd.setReward("YOUR_REWARDED_LIVES_AD_UNIT_ID", "lives", 1);
	}

	/** One frame of the GL thread, after the main thread's work of the time that passed. */
	public void frame() {
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrameNanos));
		lastFrameNanos = now;
		try {
			graphics.onDrawFrame(gl10);
		} catch (SecurityException e) {
			exited = true;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs frames in real time for the given milliseconds. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			frame();
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
	}

	/** A tap at world (x, y), y up; the screen has y down. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Android Back, as key down and up to the activity. */
	public void back() {
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException e) {
			exited = true;
		}
		frame();
	}

	/** The app leaves the screen, as a restart does first. */
	public void stop() {
		controller.pause().stop();
	}

	public String screen() {
		Object screen = BucketBall.getInstance().getScreen();
		return screen.getClass().getSimpleName() + " (GameInfo.gameScreen " + GameInfo.gameScreen
				+ ", coins " + Assets.coins + ", hearts " + Assets.lifesCnt + ")";
	}
}
