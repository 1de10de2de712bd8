package com.zalveren.miaolive.manager;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Limits repeated entry notices: the same user entering the same anchor's room is shown at most
 * once a minute.
 */
public class RequestThrottle {

    private static final long INTERVAL = 60 * 1000;
    private static final Map<String, Long> lastTimes = new HashMap<>();

    public static synchronized boolean allowRequest(int userIdx, int anchorIdx) {
        String key = userIdx + "_" + anchorIdx;
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        if (last != null && now - last < INTERVAL) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }
}
