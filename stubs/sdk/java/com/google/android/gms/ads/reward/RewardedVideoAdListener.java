// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.reward.RewardedVideoAdListener.
// Here it lists the callbacks the stand-in RewardedVideoAd makes while loading and playing.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
