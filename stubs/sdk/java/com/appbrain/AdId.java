// Stand-in for the AppBrain SDK class com.appbrain.AdId.
// Here it names the ad placement an interstitial is shown for.
package com.appbrain;

public enum AdId {
    /** The placement shown when the user leaves the app. */
    EXIT
}
