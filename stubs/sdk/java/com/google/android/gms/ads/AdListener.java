// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener.
// Here it only carries the onAdClosed callback that the stand-in InterstitialAd calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an interstitial ad has been dismissed. Does nothing by default. */
    public void onAdClosed() {
    }
}
