// Stand-in for the Google Mobile Ads SDK interface com.google.android.gms.ads.reward.RewardItem.
// Here it describes the reward (type and amount) the stand-in RewardedVideoAd grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    int getAmount();

    String getType();
}
