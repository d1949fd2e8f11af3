// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds.
// Here it only hands out new stand-in RewardedVideoAd objects.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    /** Returns a new stand-in rewarded video ad. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
