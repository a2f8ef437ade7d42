/*
 * Gates calls to android.util.Log: each method logs only when isLoggable passes for its Android
 * priority (3 debug, 4 info, 5 warn, 6 error).
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;

public final class DebugLog {
    /**
     * Lowest priority logged whatever the tag setting is; the package-private setLevel changes it
     * and resetLevel restores 3.
     */
    private static int level = 3;

    public static void debug(@NonNull String tag, @NonNull String message) {
        if (isLoggable(3, tag)) {
            Log.d(tag, message);
        }
    }

    public static void debugThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (isLoggable(3, tag)) {
            Log.d(tag, message, throwable);
        }
    }

    public static void error(@NonNull String tag, @NonNull String message) {
        if (isLoggable(6, tag)) {
            Log.e(tag, message);
        }
    }

    public static void errorThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (isLoggable(6, tag)) {
            Log.e(tag, message, throwable);
        }
    }

    public static void info(@NonNull String tag, @NonNull String message) {
        if (isLoggable(4, tag)) {
            Log.i(tag, message);
        }
    }

    public static boolean isDebugEnabled(@NonNull String tag) {
        return isLoggable(3, tag);
    }

    private static boolean isLoggable(int i, @NonNull String tag) {
        // Either test is enough: with level 3, debug (priority 3) always logs because 3 <= 3;
        // after setLevel(5), debug logs only when Log.isLoggable reports the tag enabled at 3, and
        // that check runs only when level alone does not allow the message.
        return level <= i || Log.isLoggable(tag, i);
    }

    static void resetLevel() {
        level = 3;
    }

    static void setLevel(int i) {
        level = i;
    }

    public static void warn(@NonNull String tag, @NonNull String message) {
        if (isLoggable(5, tag)) {
            Log.w(tag, message);
        }
    }

    public static void warnThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        if (isLoggable(5, tag)) {
            Log.w(tag, message, throwable);
        }
    }
}
