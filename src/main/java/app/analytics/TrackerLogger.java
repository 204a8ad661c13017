/*
 * Writes the tracker's messages to the Android log under one tag. Each Level holds a fixed
 * priority, and its helpers build one line by putting the values after the message and a colon,
 * then pass it to log.
 */
package app.analytics;

import android.util.Log;

/**
 * The tracker's log, one Level per priority. Values follow the message after a colon.
 */
public class TrackerLogger {
    public static final String TAG = "Tracker";

    public final Level info = new Level(Log.INFO);
    public final Level warning = new Level(Log.WARN);
    public final Level error = new Level(Log.ERROR);
    public final Level verbose = new Level(Log.VERBOSE);

    public static final class Level {
        public final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logValues(String message, Object first, Object second, Object third) {
            log(message + ": " + first + ", " + second + ", " + third);
        }

        /**
         * Takes the two values before the message, unlike logValues; logFailure(a, b, "Lost")
         * writes "Lost: a, b".
         */
        public void logFailure(Object first, Object second, String message) {
            log(message + ": " + first + ", " + second);
        }
    }
}
