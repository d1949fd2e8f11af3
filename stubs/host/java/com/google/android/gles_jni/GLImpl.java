// Stand-in for Android's native GL binding class, which android-all cannot load on the JVM. Empty:
// the host hands the game its GL stand-in (com.dorrivan.start.StandInGL) instead.
package com.google.android.gles_jni;

public class GLImpl {
}
