// Stand-in for the AppBrain SDK class com.appbrain.InterstitialBuilder.
// Here show() displays nothing: it counts the showing, and as the ad is
// closed at once, an activity set with setFinishOnExit is finished as the real exit ad would.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class InterstitialBuilder {

    private static final AtomicInteger SHOW_COUNT = new AtomicInteger();
    private Activity finishOnExit;

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        this.finishOnExit = activity;
        return this;
    }

    /** Counts the showing and finishes the finish-on-exit activity if set. */
    public boolean show(Context context) {
        SHOW_COUNT.incrementAndGet();
        if (finishOnExit != null) {
            finishOnExit.finish();
        }
        return true;
    }

    /** How many times show has been called, over all builders. */
    public static int getShowCount() {
        return SHOW_COUNT.get();
    }
}
