// Stand-in for the Google Mobile Ads SDK rewarded video ad
// (com.google.android.gms.ads.reward.RewardedVideoAd).
// Here loading succeeds for ad units that have a reward configured with setReward (as the ad
// network would be set up) and fails with no fill otherwise; show() plays the video through
// synchronously and grants the unit's configured reward.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedVideoAd {

    /** Error code reported when no ad is available for the requested unit. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Ad unit id -> reward, as configured on the ad network's side. */
    private static final Map<String, RewardItem> REWARDS = new ConcurrentHashMap<>();

    private RewardedVideoAdListener listener;
    private RewardItem loadedReward;

    public RewardedVideoAd(Context context) {
    }

    /** Configures what a video of the given ad unit rewards. */
    public static void setReward(String adUnitId, String type, int amount) {
        REWARDS.put(adUnitId, new Reward(type, amount));
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a video for the unit: loaded (listener hears onRewardedVideoAdLoaded) when the unit
     * has a configured reward, otherwise onRewardedVideoAdFailedToLoad(3) (no fill).
     */
    public void loadAd(String adUnitId, AdRequest request) {
        RewardItem reward = adUnitId == null ? null : REWARDS.get(adUnitId);
        RewardedVideoAdListener l = listener;
        if (reward != null) {
            loadedReward = reward;
            if (l != null) {
                l.onRewardedVideoAdLoaded();
            }
        } else if (l != null) {
            l.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loadedReward != null;
    }

    /**
     * Plays the loaded video through: it stops being loaded, then the listener hears opened,
     * started, rewarded (with the unit's reward) and closed. Does nothing when nothing is loaded.
     */
    public void show() {
        RewardItem reward = loadedReward;
        if (reward == null) {
            return;
        }
        loadedReward = null;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewarded(reward);
            l.onRewardedVideoAdClosed();
        }
    }

    private static final class Reward implements RewardItem {

        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @Override
        public String getType() {
            return type;
        }
    }
}
