/*
 * Small static helpers. The dp and sp conversions read the system display metrics and need no
 * context, while the screen size helpers use the given context's resources and so follow its
 * current configuration.
 */
package com.zalveren.miaolive.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Unit conversion, screen and device facts.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px, rounded. */
    public static int dpToPx(float dp) {
        // At density 3, 16 dp is 48 px; 10.5 dp gives 31.5, rounded to 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int px2dp(int px) {
        // At density 3, 50 px is 16.67 dp, rounded to 17.
        return Math.round(px / metrics().density);
    }

    public static int spToPx(float sp) {
        // Unlike dp, sp also applies the user's font scale: 14 sp at density 3 with font scale
        // 1.15 is 48.3, rounded to 48.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity(Context context) {
        return getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The shorter side of the screen, for square views that must fit either orientation. */
    public static int getDisplaySize(Context context) {
        // On a 1080x2340 screen this is 1080 in either orientation.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /** Height of a mount (car) entry animation: half the screen width. */
    public static int getMountsViewHeight(Context context) {
        // Integer division: a 1081 px wide screen gives 540.
        return getScreenWidth(context) / 2;
    }

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        // Reads the system dimension; the context is not consulted.
        return getSystemDimension("navigation_bar_height");
    }

    private static int getSystemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // A missing resource id gives 0 rather than an exception, so callers get a height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Copies text to the clipboard; false when no clipboard is available. */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return false;
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Passes the setting through as is, so unlike ApkUtils.deviceId the result can be null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** HTC VR (Vive) models, whose camera and microphone are checked before asking. */
    public static boolean isVrDevice() {
        // Lowercasing in Locale.ROOT keeps the match independent of the device language.
        return Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ROOT).contains("vive");
    }

    public static boolean isRestrictedModel() {
        // Same check as isVrDevice.
        return isVrDevice();
    }
}
