/*
 * Each public method maps its arguments to a fixed event name and value order and hands them to
 * report, which writes one log line. The Context arguments take no part in the line.
 */
package com.zalveren.miaolive.util;

import android.content.Context;

/**
 * Usage statistics (stays in rooms, shares, ads, logins), written to the app log that
 * {@link LogUtils} uploads.
 */
public class StatsReporter {

    /**
     * Builds "stats <event> <v1> <v2>..." with single spaces. For example, reportVipPromo(42) logs
     * "stats vip_promo 42", and a null value appears as "null".
     */
    private static void report(String event, Object... values) {
        StringBuilder line = new StringBuilder("stats ").append(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        LogUtils.logInfo(line.toString());
    }

    public static void reportLiveLongerStay(Context context, int userIdx, int roomId, int anchorIdx, int seconds) {
        report("live_stay", userIdx, roomId, anchorIdx, seconds);
    }

    /**
     * Values keep this order in the line: user, room, anchor, result, type, extra.
     */
    public static void reportShareRecord(Context context, int userIdx, int roomId, int anchorIdx, int result,
                                         int type, int extra) {
        report("share", userIdx, roomId, anchorIdx, result, type, extra);
    }

    public static void reportVipPromo(int userIdx) {
        report("vip_promo", userIdx);
    }

    public static void reportUserInfo(Context context, int userIdx) {
        report("user_info", userIdx);
    }

    public static void reportLogout(Context context, int userIdx) {
        report("logout", userIdx);
    }

    public static void reportLoginFail(Context context, String userName, int loginType, String errorCode) {
        report("login_fail", userName, loginType, errorCode);
    }

    public static void reportAdSpotClick(Context context, int userIdx, int adId) {
        report("ad_spot_click", userIdx, adId);
    }

    /**
     * The link and image URL are written verbatim after the ad id.
     */
    public static void reportAdClick(int adId, String link, String imageUrl) {
        report("ad_click", adId, link, imageUrl);
    }
}
