package com.dorrivan.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.game.BucketBall;

/**
 * Runs the game in a fragment; AndroidLauncher sets the game's controllers before adding it.
 */
public class GameFragment extends AndroidFragmentApplication {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initializeForView(BucketBall.getInstance());
	}
}
