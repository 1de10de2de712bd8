package com.zalveren.miaolive.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * App and device facts: the app's label, whether this is the official build (its own package),
 * the device id, the IPs a host resolves to, and ending the process after a crash.
 */
public final class ApkUtils {

    private static final String OFFICIAL_PACKAGE = "com.malai.bfirelive";

    private ApkUtils() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static boolean isOfficialApp() {
        return OFFICIAL_PACKAGE.equals(com.zalveren.miaolive.AppHolder.getInstance().getPackageName());
    }

    @SuppressLint("HardwareIds")
    public static String deviceId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** All addresses of the host, or null when it cannot be resolved. Blocks: not for the main thread. */
    public static List<String> hostIps(String host) {
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
            return ips.isEmpty() ? null : ips;
        } catch (Exception e) {
            return null;
        }
    }

    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
