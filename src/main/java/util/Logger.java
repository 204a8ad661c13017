package util;

import android.util.Log;

/** Log lines tagged by their source; debug lines are written only while debugEnabled is set. */
public final class Logger {
    public static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String format, Object... args) {
        if (debugEnabled) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
