// Stand-in for the carrier sign-in kit's Logger (not in the tree, no registry serves it): plain, called
// members only: logcat; debug lines only after setDebug(true).
package auth.core.common.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "QuickLogin";
    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }
}
