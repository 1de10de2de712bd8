/*
 * Answers which distribution channel and feature set this build runs under. The real channel is
 * read from the APK through Walle, cached in a static field, and compared by isChannelIn and its
 * wrappers. The named channel checks compare two fixed strings instead, so isBfireliveChannel is
 * true on every call and the grape, miaolive, pear, waist and multiwater checks are false. Every
 * helper built on those checks inherits the fixed results.
 */
package com.zalveren.miaolive.util;

import android.text.TextUtils;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.base.PageFactory;

import com.meituan.android.walle.WalleChannelReader;

public class AppChannelUtils {
    /**
     * Cache for getChannel; an empty value means it has not been read yet.
     */
    public static String channel = "";

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            // Walle reads the channel from the installed APK, with "bfirelive" passed as the
            // fallback; the stored value lets later calls skip the read.
            channel = WalleChannelReader.getChannel(AppHolder.getInstance(), "bfirelive");
        }
        return channel;
    }

    public static int getLiveMode() {
        return PageFactory.getInstance().resolveChannelType();
    }

    /**
     * True when the current channel equals any argument; null or no arguments give false.
     * TextUtils.equals also counts two nulls as equal.
     */
    public static boolean isChannelIn(String... channels) {
        if (channels == null || channels.length == 0) {
            return false;
        }
        String currentChannel = AppChannelUtils.getChannel();
        boolean inverted = false;
        for (String channel : channels) {
            if (TextUtils.equals(currentChannel, channel)) {
                inverted = true;
                break;
            }
        }
        return inverted;
    }

    public static boolean isGrapeChannel() {
        return TextUtils.equals("com.malai.bfirelive", "com.zalveren.grape");
    }

    public static boolean isMiaoloveChannel() {
        return TextUtils.equals("com.malai.bfirelive", "com.zalveren.miaolive");
    }

    public static boolean isBfireliveChannel() {
        return TextUtils.equals("com.malai.bfirelive", "com.malai.bfirelive");
    }

    public static boolean isPearChannel() {
        return TextUtils.equals("com.malai.bfirelive", "com.pear.live");
    }

    public static boolean isWaistChannel() {
        return TextUtils.equals("com.malai.bfirelive", "com.zalveren.waist");
    }

    public static boolean isMultiwaterChannel() {
        return TextUtils.equals("com.malai.bfirelive", "com.zalveren.multiwater");
    }

    /**
     * 判断是否渠道符合并且功能开启
     */
    public static boolean isInChannelsAndEnabled(String... channels) {
        // isChecking is read on every call. With no channels the result is that flag alone,
        // otherwise the channel must match as well: channels ("a") while the channel is "b" gives
        // false whatever the flag.
        boolean enable = AppHolder.getInstance().isChecking();
        return channels == null || channels.length == 0 ? enable : AppChannelUtils.isChannelIn(channels) && enable;
    }

    public static boolean isDefaultChannel(){
        return AppChannelUtils.isBfireliveChannel();
    }

    public static boolean isNewUserFirstHome(){
        // Evaluated left to right with short-circuiting. The key is first_in_home plus the user
        // idx, so each account has its own flag, and an unset flag counts as true.
        return AppChannelUtils.isBfireliveChannel() &&
                User.get().isNewUser() && KvStore.getBoolean("first_in_home" + User.get().getIdx(), true)
                && ConfigManager.getInstance().isAutoIntoRoom();
    }

    public static boolean isMainOrAllowed() {
        // isBfireliveChannel is true, so the || returns before hasAreaId is ever called.
        return isBfireliveChannel() || AppHolder.getInstance().hasAreaId();
    }

    /**
     * Null until first read; afterwards it holds the value, with a missing entry stored as an
     * empty string so Walle is read only once.
     */
    private static String toutiaoFlag;

    public static boolean isToutiaoSupported() {
        if (toutiaoFlag == null) {
            String value = WalleChannelReader.get(AppHolder.getInstance(), "supportToutiao");
            toutiaoFlag = value == null ? "" : value;
        }
        // Only the exact value "toutiao" enables support.
        return TextUtils.equals(toutiaoFlag, "toutiao");
    }

    // Checks under the names the callers use.
    public static boolean isChannel(String channel) {
        return isChannelIn(channel);
    }

    public static boolean isAnyChannel(String... channels) {
        return isChannelIn(channels);
    }

    /** The "morein" labels (cat_idx_morein, about_morein) go with the grape package. */
    public static boolean isMoreinChannel() {
        return isGrapeChannel();
    }

    public static boolean isMoreInChannel() {
        return isGrapeChannel();
    }

    public static boolean isCustomChannel() {
        return isGrapeChannel();
    }

    /** Same rule as the other bind-phone checks: main channel or an area id needs no phone. */
    public static boolean isBindPhoneExempt() {
        return isMainOrAllowed();
    }

    /** The main channel recharges through the H5 page (as JsInjection.openPay does). */
    public static boolean isH5RechargeEnabled() {
        return isBfireliveChannel();
    }

    public static boolean isH5Recharge() {
        return isBfireliveChannel();
    }

    /** AppsFlyer / Facebook / Firebase events are sent for the main channel only. */
    public static boolean isTrackingEnabled() {
        return isBfireliveChannel();
    }

    public static boolean isAnalyticsChannel() {
        return isBfireliveChannel();
    }

    public static boolean useAlternateHost() {
        return isBfireliveChannel();
    }

    public static boolean useLiveUrl() {
        return isBfireliveChannel();
    }
}
