// Stand-in for the AppBrain SDK class com.appbrain.AppBrain.
// Here init has nothing to set up, as no ad is fetched.
package com.appbrain;

import android.content.Context;

public final class AppBrain {

    private AppBrain() {
    }

    /** Nothing to set up: no ad is fetched here. */
    public static void init(Context context) {
    }
}
