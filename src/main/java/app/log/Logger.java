/*
 * A static logging facade over android.util.Log with two independent switches. enabled gates the
 * info and warn paths, which use one default tag, and debugEnabled gates the debug paths, which
 * use a separate default tag. Both switches start false, so nothing is printed until a caller sets
 * them. setEnabled changes only enabled and leaves debug output off.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

import app.exception.ResultCode;

public class Logger {
    public static boolean enabled = false;
    public static boolean debugEnabled = false;

    /**
     * Prefixes the message with the code, so a line reads like errCode:10010,msg:. It is written
     * at info level, not error level.
     */
    public static void logErrorCode(int code, String msg, Throwable e) {
        logInfoTagged("WEBDID", "errCode:" + code + ",msg:" + msg, e);
    }

    public static void logException(Throwable e) {
        logErrorCode(ResultCode.otherError.getCode(), "", e);
    }

    public static void logInfo(String msg) {
        logInfoTagged("WEBDID", msg, null);
    }

    public static void logInfoTagged(String tag, String msg, Throwable tr) {
        String finalTag = TextUtils.isEmpty(tag) ? "WEBDID" : tag;
        if (enabled) {
            Log.i(finalTag, msg, tr);
        }

    }

    public static void logWarn(String msg) {
        logWarnTagged("WEBDID", msg, null);
    }

    public static void logWarnTagged(String tag, String msg, Throwable tr) {
        String finalTag = TextUtils.isEmpty(tag) ? "WEBDID" : tag;
        if (enabled) {
            Log.w(finalTag, msg, tr);
        }

    }

    public static void logDebug(String msg) {
        logDebugTagged("WEBDID_DEBUG", msg, null);
    }

    public static void logDebugTagged(String tag, String msg, Throwable tr) {
        String finalTag = TextUtils.isEmpty(tag) ? "WEBDID_DEBUG" : tag;
        if (debugEnabled) {
            Log.i(finalTag, msg, tr);
        }

    }

    public static void logDebugException(Throwable tr) {
        logDebugTagged("WEBDID_DEBUG", "", tr);
    }

    public static void setEnabled(boolean debug) {
        enabled = debug;
    }
}
