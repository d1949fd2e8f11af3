// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd.
// Here loading always succeeds at once, and show() counts the showing and, as nobody is there
// to look at it, dismisses the ad immediately by calling the listener's onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Makes the ad loaded; no network request is made. */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad once: counts it, clears the loaded state, then reports it closed.
     * Does nothing when no ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        shownCount++;
        loaded = false;
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** How many times this instance has shown an ad. */
    public int getShownCount() {
        return shownCount;
    }
}
