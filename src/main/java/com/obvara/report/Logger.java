package com.obvara.report;

import android.util.Log;

/**
 * The reporting SDK's log: errors always, debug lines only in test mode (QBReporter.preInit/init with isTest).
 */
public class Logger {
    private static final String TAG = "QBReporter";
    static boolean debugEnabled;

    public static void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    /** Fills each "{}" in the format with the next argument. */
    public static void debug(String format, Object... args) {
        if (!debugEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(format);
        int at = 0;
        for (Object arg : args) {
            // Searches from after the last inserted value, so a "{}" inside an argument is left as
            // it is.
            at = sb.indexOf("{}", at);
            if (at < 0) {
                // Arguments beyond the last "{}" are dropped; "{}" without an argument stays in
                // the text.
                break;
            }
            String value = String.valueOf(arg);
            sb.replace(at, at + 2, value);
            at += value.length();
        }
        Log.d(TAG, sb.toString());
    }
}
