/*
 * Connects a GoogleApiClient for Play Games and turns its callbacks into one sign-in outcome,
 * success or failure, for a single listener. setup must run before the calls that use apiClient,
 * since it builds the client; only isSignedIn checks for null. onStart and onStop connect and
 * disconnect with the activity, while beginUserInitiatedSignIn marks a connect as user-begun so
 * that onConnectionFailed may start a resolution. The callbacks share two flags: success sets
 * signInSucceeded and clears userInitiatedSignIn, and failure clears both. It also maps a game
 * mode number to a leaderboard id string.
 */
package com.dorrivan.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dorrivan.catchballon.android.R;
import com.dorrivan.game.BucketBall;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Google Play Games sign-in over a GoogleApiClient. A failed sign-in that the user began and that
 * has a resolution starts that resolution; its result comes back through onActivityResult. The
 * listener hears how every sign-in ends.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Told the end of each connect attempt: success from onConnected, or at once from
	 * beginUserInitiatedSignIn on a connected client; failure from signInFailed.
	 */
	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/**
	 * Bit for clientsToUse; setup adds Games.API only when this bit is set.
	 */
	public static final int CLIENT_GAMES = 0x01;
	/**
	 * Request code of the resolution started in onConnectionFailed; onActivityResult ignores every
	 * other code, and the tests send it directly.
	 */
	static final int RC_RESOLVE = 9001;

	private final Activity activity;
	private final int requestedClients;
	private GoogleApiClient apiClient;
	private GameHelperListener listener;
	/**
	 * When false, onStart does not connect and sign-in waits for beginUserInitiatedSignIn.
	 */
	private boolean connectOnStart = true;
	private boolean debugLog = false;
	/**
	 * True from a user-begun connect until that attempt ends; only then may a failed connection
	 * start a resolution.
	 */
	private boolean userInitiatedSignIn = false;
	/**
	 * Set when this helper saw a sign-in succeed; isAlikSignedIn needs it besides the connection.
	 */
	private boolean signInSucceeded = false;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
		this.requestedClients = clientsToUse;
	}

	/**
	 * apiClient stays null until this runs, so the constructor alone leaves the helper unusable.
	 */
	public void setup(GameHelperListener listener) {
		this.listener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, this, this);
		if ((requestedClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		apiClient = builder.build();
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	private void debugLog(String message) {
		if (debugLog) {
			System.out.println("GameHelper: " + message);
		}
	}

	public void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn");
		// A client that is already connected reports success again at once, with no new connect.
		if (apiClient.isConnected()) {
			listener.onSignInSucceeded();
			return;
		}
		userInitiatedSignIn = true;
		apiClient.connect();
	}

	public void onStart(Activity act) {
		debugLog("onStart, connectOnStart: " + connectOnStart);
		if (connectOnStart && !apiClient.isConnected()) {
			apiClient.connect();
		}
	}

	public void onStop() {
		debugLog("onStop");
		// signInSucceeded is left as it is, so isAlikSignedIn turns false here only through
		// isSignedIn.
		if (apiClient.isConnected()) {
			apiClient.disconnect();
		}
	}

	/**
	 * Only the result of a sign-in resolution is handled: OK connects again, anything else is a
	 * failed sign-in.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_RESOLVE) {
			return;
		}
		debugLog("resolution result: " + responseCode);
		if (responseCode == Activity.RESULT_OK) {
			apiClient.connect();
		} else {
			signInFailed();
		}
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	/**
	 * False before setup, when apiClient is still null.
	 */
	public boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	/**
	 * Needs both a live connection and the last outcome seen being success; a failure clears
	 * signInSucceeded even if a connection remains.
	 */
	public boolean isAlikSignedIn() {
		return isSignedIn() && signInSucceeded;
	}

	/**
	 * Any mode other than the beginner and expert cases gets the normal leaderboard id.
	 */
	public String GoogleApiLeaderBoardIdByGameMode(int mode) {
		switch (BucketBall.GameMode.fromInteger(mode)) {
			case MODE_BEGINER:
				return activity.getString(R.string.leaderboard_beginer);
			case MODE_EXPERT:
				return activity.getString(R.string.leaderboard_expert);
			default:
				return activity.getString(R.string.leaderboard_normal);
		}
	}

	/**
	 * Clearing userInitiatedSignIn means a later automatic failure only reports and never starts a
	 * resolution.
	 */
	private void signInFailed() {
		userInitiatedSignIn = false;
		signInSucceeded = false;
		listener.onSignInFailed();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("connected");
		userInitiatedSignIn = false;
		signInSucceeded = true;
		listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("connection suspended: " + cause);
		// Reconnects at once; the listener hears nothing until onConnected or onConnectionFailed.
		apiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("connection failed: " + result);
		// A failed automatic connect from onStart is only reported; resolutions start only for
		// user-begun sign-in.
		if (userInitiatedSignIn && result.hasResolution()) {
			try {
				// Returns without reporting failure; the outcome comes later through
				// onActivityResult with RC_RESOLVE, and userInitiatedSignIn stays true until then.
				result.startResolutionForResult(activity, RC_RESOLVE);
				return;
			} catch (IntentSender.SendIntentException e) {
				// A resolution that cannot be sent falls through to the ordinary failure.
				debugLog("resolution failed: " + e);
			}
		}
		signInFailed();
	}
}
