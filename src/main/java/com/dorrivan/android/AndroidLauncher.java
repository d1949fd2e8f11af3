/*
 * Hosts the libGDX game fragment and acts as the platform bridge the game calls into. It registers
 * itself with the BucketBall singleton, then serves requests for banner, interstitial and rewarded
 * video ads, leaderboards, achievements and sign-in. Google Play Games work goes through a
 * GameHelper only while GameInfo.GOOGLE_PLAY is 1, and several failure paths set that flag to 0,
 * so later score, leaderboard and onStart calls skip the service for the rest of the process.
 * showVideoAd and the rewarded video callbacks share videoAdType and videoAdLoaded. onCreate
 * creates mAd, interstitialAd, adView and gameHelper, which the other methods dereference.
 */
package com.dorrivan.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.catchballon.android.R;
import com.dorrivan.game.AdsController;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameController;
import com.dorrivan.game.GameInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One instance fills every implemented role: BucketBall holds it as AdsController and
 * GameController, gameHelper receives it in setup, and the rewarded video ad receives it as its
 * listener.
 */
public class AndroidLauncher extends FragmentActivity implements AdsController,
		RewardedVideoAdListener, AndroidInterfaces,
		AndroidFragmentApplication.Callbacks, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, GameHelper.GameHelperListener, ActionResolver,
		GameController {

	private static final String TAG = "AndroidLauncher";
	private RewardedVideoAd mAd;
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
	/**
	 * Request code passed to startResolutionForResult; onActivityResult has no branch for it and
	 * only forwards it to gameHelper like every other result.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	private static final String DIALOG_ERROR = "dialog_error"; 
	/**
	 * Set when a resolution starts or the error dialog path runs; only onDialogDismissed clears
	 * it, so until then each further onConnectionFailed call only logs.
	 */
	private boolean mResolvingError = false;        // Bool to track ongoing resolution
	@SuppressWarnings("unused")
	private boolean mIsResolving = false;
	@SuppressWarnings("unused")

	private boolean mSignInClicked = false;
	private boolean mAutoStartSignIn = true;
	/**
	 * Raised by onSignInFailed and read by onActivityResult to choose between another sign-in
	 * attempt and turning Google Play off.
	 */
	private int cntSignInFailed = 0;

	/**
	 * Stays null when GOOGLE_PLAY is not 1, which is why onStop checks it for null.
	 */
	private GoogleApiClient mGoogleApiClient;

	// -- google Helper
	private GameHelper gameHelper;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so it does not
		// dim during play.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Загружаем информацию о настройках игры
		GameInfo.getInstance();
        AppBrain.init(this);

        System.out.println("Start OnCreate ... ");
		// Print the key hash of every signing certificate
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.dorrivan.catchballon.android",
					PackageManager.GET_SIGNATURES);
			// Logs one Base64 SHA-1 hash per signing certificate. Base64.DEFAULT ends the string
			// with a newline.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				System.out.println("KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("DEV_DBG NameNotFoundException " + e.toString());
		} catch (NoSuchAlgorithmException e) {
			System.out.println("DEV_DBG NoSuchAlgorithmException " + e.toString());
		}

        System.out.println("Start OnCreate gameHelper create ... ");
        // When GOOGLE_PLAY is not 1, gameHelper and mGoogleApiClient stay null; onActivityResult
        // catches the resulting NullPointerException and turns Google Play off, and onStart skips
        // the helper.
        if (GameInfo.GOOGLE_PLAY == 1){
            // Google Play Services
            gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
            gameHelper.setup(this);
            mGoogleApiClient = gameHelper.getApiClient();
            gameHelper.setConnectOnStart(true);
            gameHelper.enableDebugLog(true);
            // Sign-in is started right at launch, without waiting for the player to ask.
            gameHelper.beginUserInitiatedSignIn();
        }

		// Инициализируем игру
		BucketBall.getInstance().setAdsController(this);
		BucketBall.getInstance().setGameController(this);
		// The layout must be set before the transaction and setBunnerAd, because the GameView
		// container and the adView are looked up in it.
		setContentView(R.layout.main_layout);

		// Игровой экран
		GameFragment fragment = new GameFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.GameView, fragment);
		// commit() only schedules the replace; the fragment is attached later on the main thread.
		transaction.commit();

		setBunnerAd();

		addMobInterstitialAdInit();
		rewardedVideoAdInit();

		// A null bundle means a fresh start rather than a recreation such as after rotation, so
		// this interstitial appears once per launch.
		if (savedInstanceState == null) {
			InterstitialBuilder.create().show(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is forwarded to gameHelper first so it can
		// finish its own sign-in or resolution flows.
		try {
			gameHelper.onActivityResult(requestCode, resultCode, data);
			System.out.println(String.format(
					"---------- AndroidLauncher: reqCode:%d, resCode:%d", requestCode,
					resultCode));

			// Leaderboard closed by the user
			if (requestCode == 10 && resultCode == Activity.RESULT_CANCELED) {
				System.out.println(" *** Scores canceled, back to Menu *** ");
				BucketBall.getInstance().showMenu();
			}

			// Retry sign-in only until the first failure
			if (cntSignInFailed < 1) {
				gameHelper.beginUserInitiatedSignIn();
			} else {
				System.out.println(" *** AndroidLauncher - Can not connect to Google services, work without !!! ***");
				GameInfo.GOOGLE_PLAY = 0;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();

			GameInfo.GOOGLE_PLAY = 0;
		}
	}

	@Override
	public void exit() {
		System.out.println("AndroidLauncher - exit");
	}

	@Override
	protected void onDestroy() {
		System.out.println("AndroidLauncher - onDestroy");
		// Releases the shared game assets before the process is ended on the next line.
		Assets.dispose();
		System.exit(0);
		super.onDestroy();
	}

	@Override
	public void exitGame() {
		System.out.println("AndroidLauncher-exitGame");
		// Calls the lifecycle method directly, so assets are disposed and the process ends from
		// here rather than through the framework.
		onDestroy();
		Gdx.app.exit();
	}

	@Override
	public void showAppBrainOnExitAdd() {
		// Shows the interstitial for the exit slot, giving this activity to setFinishOnExit as the
		// one to finish on exit.
		InterstitialBuilder.create().setAdId(
				AdId.EXIT).setFinishOnExit(this).show(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is never called, so Back never finishes the activity directly.
		// The menu exits, a running game pauses, every other screen goes to the menu, and any
		// other value ignores Back.
		System.out.println("onBackPressed! GameInfo.gameScreen: " + GameInfo.gameScreen);
		switch (GameInfo.gameScreen) {
			case GameInfo.GAME_SCREEN_MENU:
				BucketBall.getInstance().menuExitGame();
				break;
			case GameInfo.GAME_SCREEN_MENU_SELECT:
				BucketBall.getInstance().showMenu();
				break;
			case GameInfo.GAME_SCREEN_GAME:
				BucketBall.getInstance().gameScreenPause();
				break;
			case GameInfo.GAME_SCREEN_GAME_SELECT:
				BucketBall.getInstance().showMenu();
				break;
			case GameInfo.GAME_SCREEN_GAME_WIN:
				BucketBall.getInstance().showMenu();
				break;
			case GameInfo.GAME_SCREEN_GAME_PAUSE:
				BucketBall.getInstance().showMenu();
				break;
			case GameInfo.GAME_SCREEN_SCORES:
				BucketBall.getInstance().showMenu();
				break;
			case GameInfo.GAME_SCREEN_HELP:
				BucketBall.getInstance().showMenu();
				break;
			case GameInfo.GAME_SCREEN_RATE:
				BucketBall.getInstance().showMenu();
				break;
			default:
				break;
		}
	}

	@Override
	public void showGlobalScores(BucketBall.GameMode gameMode) {
		System.out.println("showGlobalScores...GooglePlay: " + GameInfo.GOOGLE_PLAY);
		// Each negative check below sets GOOGLE_PLAY to 0, so one failed attempt disables
		// leaderboards for the rest of the run; an IllegalStateException is only logged and leaves
		// the flag as it is.
		if (GameInfo.GOOGLE_PLAY == 1) {
			try {
				if (gameHelper.getApiClient() != null) {
					if (getSignedInGPGS()) {
						if (getAlikSignedIn()) {
							// The game mode is turned into an int and then into a leaderboard id.
							// Request code 10 matches the branch in onActivityResult that returns
							// to the menu when the screen is cancelled.
							startActivityForResult(
									Games.Leaderboards.getLeaderboardIntent(
											gameHelper.getApiClient(),
											gameHelper.GoogleApiLeaderBoardIdByGameMode(
													BucketBall.GameMode.toInt(gameMode))), 10);
						} else {
							System.out
									.println("DEV: Google Client does not signed in  !!!! << >>");
							GameInfo.GOOGLE_PLAY = 0;
						}
					} else {
						System.out.println("Google Client does not signed in  !!!! << >>");
						GameInfo.GOOGLE_PLAY = 0;
					}
				} else {
					System.out.println("Google Client does not connected!");
					GameInfo.GOOGLE_PLAY = 0;
				}
			} catch (IllegalStateException e) {
				System.out.println("showGlobalScores not connected: " + e.toString());
			}
		}
	}

	@Override
	public void rateApp() {
		System.out.println("RateApp...");
		// The target address comes from the RATE_APP string resource.
		Gdx.net.openURI(getResources().getString(R.string.RATE_APP));
	}

	@Override
	public void showMoreGames() {
		// The flag picks the store page or the website, so once Google Play has been turned off
		// the web page opens.
		if (GameInfo.GOOGLE_PLAY == 1) {
			Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example%20Developer");
		} else {
			Gdx.net.openURI("http://developer.example/games");
		}
	}

	@Override
	public void getLeaderboardGPGS() {
		// Request code 100 has no branch of its own in onActivityResult.
		startActivityForResult(
				Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
	}

	@Override
	public void unlockAchievements(int id) {
		try {
			// Unlocks the achievement whose id is the level_10 string resource; an unconnected
			// client throws IllegalStateException, which is logged.
			Games.Achievements.unlock(gameHelper.getApiClient(),
					getResources().getString(R.string.level_10));
		} catch (IllegalStateException e) {
			System.out.println("DEV: GoogleApiClient must be connected.");
		}

	}

	@Override
	public void setGlobalScore(BucketBall.GameMode mode, int score) {
		System.out.println(" setGlobalScore: mode " + mode + " score: " + score);

		// With the flag on, a null client throws to the caller, and a client that is not connected
		// makes the score be dropped without any message.
		if (GameInfo.GOOGLE_PLAY == 1) {
			if (gameHelper.getApiClient() == null) {
				throw new IllegalStateException("ZHOPA  No GoogleApiClient. Did you call setup()?");
			}

			if (gameHelper.getApiClient() == null) {
				throw new IllegalStateException("DEV: No GoogleApiClient. Did you call setup()?");
			}

			if (gameHelper.getApiClient().isConnected()) {
				try {
					Games.Leaderboards.submitScore(gameHelper.getApiClient(),
							gameHelper.GoogleApiLeaderBoardIdByGameMode(
									BucketBall.GameMode.toInt(mode)), score);
				} catch (IllegalStateException e) {
					System.out.println("DEV: GoogleApiClient must be connected.");
				}
			}
		}

	}

	// Banner
	AdView adView;

	private void setBunnerAd() {
		adView = findViewById(R.id.adView);

		// Only the height is changed to WRAP_CONTENT; the width keeps the layout's value.
		ViewGroup.LayoutParams params = adView.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		adView.setLayoutParams(params);

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String deviceId;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(android_id.getBytes(), 0, android_id.length());
			// %032X prints the positive BigInteger of the 16-byte digest as 32 uppercase hex
			// digits, left-padded with zeros; a digest worth 0x1F becomes 29 zeros followed by 1F.
			deviceId = String.format("%032X", new BigInteger(1, messageDigest.digest()));
		} catch (NoSuchAlgorithmException e) {
			// MD5 algorithm is missing for some reason. Most devices don't miss this algorithm.
			deviceId = android_id.substring(0, 32); // some default alternative
		}

		AdRequest adRequest =
				new AdRequest.Builder().tagForChildDirectedTreatment(true) // Add for COPPA support
						.build();
		adView.loadAd(adRequest);
	}

	/**
	 * Rewarded video
	 */
	int videoAdType = Assets.VIDEO_AD_COINS;
	boolean videoAdLoaded = false;

	@Override
	public void showVideoAd(int type) {
		// Stored before posting so onRewarded and onRewardedVideoAdClosed act on the kind
		// requested here.
		videoAdType = type;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// On the UI thread: a loaded ad clears videoAdLoaded, so isVideoAdLoaded reports
				// false until the next load, and is shown; otherwise a load for the current kind
				// starts and the player must ask again.
				if (mAd.isLoaded())
				{
					videoAdLoaded = false;
					mAd.show();
				}else{
					System.out.println("Reward: showVideoAd -> not loaded yet ");
					loadVideoAd();
				}
				
			}
		});

	}

	private void loadVideoAd() {
		System.out.println("Reward: loadVideoAd release:1 isLoaded: " + mAd.isLoaded());

		// Nothing happens while an ad is loaded, so an ad already loaded from the other unit is
		// the one showVideoAd shows; onRewarded still pays by videoAdType.
		if ( ! mAd.isLoaded()) {
			if (videoAdType == Assets.VIDEO_AD_COINS) {
				System.out.println("Reward: load video coins");
				mAd.loadAd("YOUR_REWARDED_COINS_AD_UNIT_ID", new AdRequest.Builder().build());
				
			} else {
				System.out.println("Reward: load video lifes");
				mAd.loadAd("YOUR_REWARDED_LIVES_AD_UNIT_ID", new AdRequest.Builder().build());
				
			}
		}
	}

	private void rewardedVideoAdInit() {
		System.out.println("Reward: rewardedVideoAdInit...");
		// The listener is attached before the first load so onRewardedVideoAdLoaded is received
		// for it.
		mAd = MobileAds.getRewardedVideoAdInstance(this);
		mAd.setRewardedVideoAdListener(this);
		loadVideoAd();
	}

	//Interstitial
	InterstitialAd interstitialAd;

	private void addMobInterstitialAdInit() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_AD_ID));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// After each close a new ad is requested, so the next showInterstitialAd normally finds
		// one ready.
		interstitialAd
				.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						System.out.println("CCCC interstitialAd closed prepare next Ad!");
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
					}

				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// gameHelper exists only when the flag is 1, hence the check.
		if (GameInfo.GOOGLE_PLAY == 1) {
			gameHelper.onStart(this);
		}
	}

	@Override
	protected void onStop() {
		System.out.println("DEV:AndroidLauncher: onStop");
		super.onStop();
		// Disconnecting and the helper's onStop both happen only while the client is connected.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
			System.out.println("GPGS onStop :");
			gameHelper.onStop();
		}
	}

	/* Methods from the GoogleApiClient.ConnectionCallbacks and
    GoogleApiClient.OnConnectionFailedListener interfaces. */

    @Override
    public void onConnected(Bundle connectionHint) {
        System.out.println("GPGS onConnected: +++++++++++++++ URA ++++++++++++++++++++ ");
    }
    @Override
    public void onConnectionSuspended(int cause) {
        // Временно прервано соединение с сервером,
        // пытаемся восстановить соединение.
        System.out.println("GPGS onConnectionSuspended : " + cause);
        // Reconnects at once, with no delay or limit on attempts.
        mGoogleApiClient.connect();
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Ошибка соединения. Если для ошибки есть решение,
        // пытаемся его запустить.
        System.out.println("GPGS onConnectionFailed : errCode:"+result.getErrorCode() + result.toString());
        if (mResolvingError) { // Уже пытаемся исправить ошибку            
            System.out.println("GPGS Already attempting to resolve an error");
            
        } else if (result.hasResolution()) {
            try {
                // Set before starting the resolution so failures reported while it runs are
                // ignored; it stays set even if sending the intent fails below.
                mResolvingError = true;
                System.out.println("GPGS There was an error with the resolution intent. Try again");
                result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                System.out.println("GPGS There was an error with the resolution intent. Try again");
                mGoogleApiClient.connect();
            }
        } else {
        	
            showErrorDialog(result.getErrorCode());
            mResolvingError = true;
        }
    }

    // No error dialog is shown
    private void showErrorDialog(int errorCode) {
    }

    public void onDialogDismissed() {
        // Clearing the flag lets the next onConnectionFailed try a resolution again.
        mResolvingError = false;
    }

	@Override
	public void showInterstitialAd() {
		System.out.println("AndroidLauncher-showInterstitialAd ");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If no ad is loaded, nothing is shown and no load is started here; new loads come
				// only from onAdClosed.
				if (interstitialAd.isLoaded()) {

					interstitialAd.show();

				} else {
					System.out.println("Not loaded yet !!!");
				}

			}
		});
	}

	@Override
	public void onSignInFailed() {
		System.out.println("GameHelper: sign in failed!");
		// Read by onActivityResult, where a count of 1 or more turns Google Play off.
		cntSignInFailed++;
	}

	@Override
	public void onSignInSucceeded() {
		System.out.println("GameHelper: sign in succeeded!");
	}

	@Override
	public boolean getSignedInGPGS() {
		// showGlobalScores opens the leaderboard only when both this and getAlikSignedIn return
		// true.
		return gameHelper.isSignedIn();
	}

	public boolean getAlikSignedIn() {
		return gameHelper.isAlikSignedIn();
	}

	@Override
	public void loginGPGS() {
		try {
			// Posted to the UI thread so it can be called from the game thread; when called off
			// that thread, exceptions thrown later inside run are not caught here.
			runOnUiThread(new Runnable() {
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	
	@Override
	public void unlockAchievementGPGS(String achievementId) {
		// Unlike unlockAchievements, an IllegalStateException from an unconnected client reaches
		// the caller.
		Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);

	}

	@Override
	public void getAchievementsGPGS() {
		// Request code 101 has no branch of its own in onActivityResult.
		startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
				101);

	}

    @Override
    public boolean isVideoAdLoaded() {
        // True from onRewardedVideoAdLoaded until showVideoAd shows an ad.
        return videoAdLoaded;
    }

    /***
	 * RV
	 */
	final AndroidLauncher context = this;

	@Override
	public void onRewardedVideoAdLoaded() {
		System.out.println("Reward: Video Loaded");
		videoAdLoaded = true;

	}

	@Override
	public void onRewardedVideoAdOpened() {
		System.out.println("Reward: Video ad Opened");
	}

	@Override
	public void onRewardedVideoStarted() {
		System.out.println("Reward: Video ad Started");
	}

	@Override
	public void onRewardedVideoAdClosed() {
		System.out.println("Reward: Video ad Closed");
		// Requests the next ad before telling the game which kind was closed.
		loadVideoAd();

		BucketBall.getInstance().closeVideoAd(videoAdType);
	}

	@Override
	public void onRewarded(RewardItem reward) {
		System.out.println("Reward: Rewarded, you got: " + reward.getAmount() + " "
				+ reward.getType());

		// The kind the player asked for (videoAdType) decides the reward: lives give a life, any
		// other kind gives coins.
		if (videoAdType == Assets.VIDEO_AD_LIVES) {
			BucketBall.getInstance().addLive();
		} else {
			BucketBall.getInstance().addCoins();
		}
		loadVideoAd();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		System.out.println("Reward: VideoAdLeftApplication()");
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Failure is only logged; videoAdLoaded stays false and the next showVideoAd starts a new
		// load.
		System.out.println("Reward: onRewardedVideoAdFailedToLoad " + errorCode);
	}

}
