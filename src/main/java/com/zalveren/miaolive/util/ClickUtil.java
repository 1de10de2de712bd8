package com.zalveren.miaolive.util;

import android.os.SystemClock;

/**
 * Drops taps that follow the previous one too closely.
 */
public class ClickUtil {

    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime = -1;

    /** True when less than interval ms passed since the last accepted tap. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }
}
