// Stand-in for Google Play services' GoogleApiClient. This machine has no signed-in player: by
// default connect() fails with SIGN_IN_REQUIRED and no resolution. Only a test's own call to
// setPlayerSignedIn(true) lets a connect succeed.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks,
				OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder addApi(String api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private static boolean playerSignedIn = false;

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected = false;

	private GoogleApiClient(Builder builder) {
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	public static void setPlayerSignedIn(boolean signedIn) {
		playerSignedIn = signedIn;
	}

	/**
	 * Calls back before returning, unlike Play services, whose connect returns at once and reports
	 * the result later.
	 */
	public void connect() {
		if (connected) {
			return;
		}
		if (playerSignedIn) {
			connected = true;
			callbacks.onConnected(null);
		} else {
			failedListener.onConnectionFailed(
					new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
