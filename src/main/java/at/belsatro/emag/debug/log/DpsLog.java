/*
 * Offers static logging helpers, one or more per priority, that build a message and write it to
 * the platform log under a tag made from the category. Formatting uses the US locale and is
 * skipped when no arguments are passed. A throwable's stack trace is added to the message on a new
 * line.
 */
package at.belsatro.emag.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Logs to android.util.Log under the tag "DPS.<category>", formatting the message with
 * String.format.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        log(Log.VERBOSE, category, null, format, args);
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        log(Log.DEBUG, category, null, format, args);
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        log(Log.WARN, category, null, format, args);
    }

    public static void w(DpsLogCategory category, Throwable t, String format, Object... args) {
        log(Log.WARN, category, t, format, args);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        log(Log.ERROR, category, null, format, args);
    }

    public static void e(DpsLogCategory category, Throwable t) {
        // Passes the throwable as an argument to %s, so its text is never read as a format string.
        log(Log.ERROR, category, t, "%s", t);
    }

    public static void e(DpsLogCategory category, Throwable t, String format, Object... args) {
        log(Log.ERROR, category, t, format, args);
    }

    private static void log(int priority, DpsLogCategory category, Throwable t, String format, Object... args) {
        // With no arguments the format is used as is, e.g. d(LIBRARY, "100%") logs "100%" instead
        // of failing in String.format.
        String message = args.length == 0 ? format : String.format(Locale.US, format, args);
        if (t != null) {
            message += '\n' + Log.getStackTraceString(t);
        }
        // The tag is DPS. followed by the category name, e.g. DPS.LIBRARY.
        Log.println(priority, "DPS." + category, message);
    }
}
