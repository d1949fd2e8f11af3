// Stand-in for the AppBrain SDK class com.appbrain.AppBrain.
// Here init only records that the SDK was initialised.
package com.appbrain;

import android.content.Context;

public final class AppBrain {

    private static volatile boolean initialized;

    private AppBrain() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** True once init has been called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
