package com.zalveren.miaolive.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.malai.bfirelive.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the screens show them, and once-a-day checks.
 */
public class TimeUtil {

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayString() {
        return formatNow("yyyy-MM-dd");
    }

    public static String currentDate() {
        return getTodayString();
    }

    public static boolean isToday(long millis) {
        return DateUtils.isToday(millis);
    }

    /** True on the first call of each day (the room guide). */
    public static boolean isNewDay() {
        return firstCallToday("room_guide_day");
    }

    /** True on the first call of each day (the user guide). */
    public static boolean isFirstToday() {
        return firstCallToday("user_guide_day");
    }

    private static boolean firstCallToday(String key) {
        String today = getTodayString();
        if (today.equals(KvStore.getString(key, null))) {
            return false;
        }
        KvStore.putString(key, today);
        return true;
    }

    public static long getMillis(Date date) {
        return date.getTime();
    }

    public static long getTime(Date date) {
        return date.getTime();
    }

    public static long getTimeMillis(Date date) {
        return date.getTime();
    }

    public static long getTimestamp(Date date) {
        return date.getTime();
    }

    /** A chat time: "HH:mm" today, "MM-dd HH:mm" otherwise. */
    public static String formatChatTime(Context context, long millis) {
        String pattern = isToday(millis) ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(Context context, long millis) {
        return formatChatTime(context, millis);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" when withHours is set. */
    public static String formatDuration(long seconds, boolean withHours) {
        if (withHours) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSeconds(long seconds) {
        return formatDuration(seconds, false);
    }

    /**
     * A guard's remaining time given in hours: whole days from 24 hours on; otherwise (expired)
     * the expiration time.
     */
    public static String formatRemainTime(Context context, int remainHours, String expirationTime) {
        if (remainHours >= 24) {
            return context.getString(R.string.guard_remain_title)
                    + context.getString(R.string.guard_remain_simple_day, String.valueOf(remainHours / 24));
        }
        return expirationTime;
    }
}
