package com.zalveren.album.trim;

import java.util.Locale;

/**
 * Formats a duration in seconds as m:ss, or h:mm:ss when it is an hour or longer (or when hours
 * are asked for), e.g. 75 gives "1:15".
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatDuration(long seconds, boolean withHours) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (withHours || h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }
}
