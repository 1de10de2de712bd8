/*
 * Sends text to android.util.Log only while the static enabled switch is true; debug also puts the
 * calling method's name and line in front of the text.
 */
package com.zalveren.miaolive.util;

import android.util.Log;

public class AppLog {

    private static boolean enabled;

    public static void debug(final String tag, final String text) {

        if (enabled) {
            Log.d(tag, getCallerInfo() + " " + text);
        }
    }

    public static void error(final String tag, final String text) {

        if (enabled) {
            // Appending an empty string turns a null text into "null", so Log always receives a
            // non-null message.
            Log.e(tag, text + "");
        }

    }

    public static void error(final String tag, final String text,
                             Throwable throwable) {

        if (enabled) {
            Log.e(tag, text + "", throwable);
        }

    }

    /**
     * Get the information of the caller.
     *
     * @return The information of the caller.
     */
    public static String getCallerInfo() {
        final Exception lastException = new Exception();
        // Index 0 is this method and index 1 is its caller, so index 2 names the code one step
        // further out. When this runs through debug, that is the line that called debug.
        final StackTraceElement lastStackElement = lastException.getStackTrace()[2];

        return new StringBuffer().append(lastStackElement.getMethodName())
                .append("() [Line ").append(lastStackElement.getLineNumber())
                .append("] ").toString();
    }

    public static void info(final String tag, final String text) {

        if (enabled) {
            Log.i(tag, text + "");
        }

    }

    public static void warn(final String tag, final String text) {
        if (enabled) {
            Log.w(tag, text + "");
        }
    }
}
