/*
 * Turns any mix of log parts into one line and writes it to Logcat under the fixed tag. The static
 * methods and the single Companion instance, which is also exposed as INSTANCE, instance and
 * logger, all pass their parts to write with a DEBUG, INFO, WARN or ERROR priority.
 */
package com.app.core;

import android.util.Log;

/**
 * The app's debug log. Every form the callers use writes one line to android.util.Log under the
 * tag "AppLogger": the parts joined by spaces, a Throwable part with its stack trace.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static class Logger {
        Logger() {
        }

        public void log(Object... parts) {
            write(Log.DEBUG, parts);
        }

        public void debug(Object... parts) {
            write(Log.DEBUG, parts);
        }

        public void info(Object... parts) {
            write(Log.INFO, parts);
        }

        public void error(Object... parts) {
            write(Log.ERROR, parts);
        }

        public void logDebug(Object... parts) {
            write(Log.DEBUG, parts);
        }

        public void logInfo(Object... parts) {
            write(Log.INFO, parts);
        }

        public void logError(Object... parts) {
            write(Log.ERROR, parts);
        }
    }

    /**
     * The private constructor means the static Companion field is the only instance there is.
     */
    public static final class Companion extends Logger {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;
    public static final Companion instance = Companion;
    public static final Companion logger = Companion;

    /**
     * Package-private so that AppLog, in the same package, can extend it.
     */
    AppLogger() {
    }

    /**
     * For example, parts ("load", 3, ex) give "load 3", a newline and ex's stack trace. Null parts
     * are appended as "null". No parts give an empty message.
     */
    static void write(int priority, Object... parts) {
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (Object part : parts) {
            // Only the first Throwable is taken out for its stack trace. A later one is joined
            // into the line as its toString text.
            if (part instanceof Throwable && error == null) {
                error = (Throwable) part;
                continue;
            }
            // The space goes before each written part except the first, so a Throwable that was
            // taken out leaves no stray space.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, TAG, sb.toString());
    }

    public static void log(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void logInfo(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void logError(Object... parts) {
        write(Log.ERROR, parts);
    }
}
