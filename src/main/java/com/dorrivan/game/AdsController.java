/*
 * Platform hooks the game calls to show interstitial and video ads.
 */
package com.dorrivan.game;

public interface AdsController
{
	public void showInterstitialAd();
	public void showVideoAd(int videoAdType);
	public boolean isVideoAdLoaded();

}
