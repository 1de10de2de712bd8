package com.zalveren.miaolive.util;

import android.content.Intent;
import android.os.Build;

/**
 * Meizu (Flyme) devices have their own permission page for an app; SettingsNavigator opens it
 * instead of the system app details.
 */
public class VendorSettingsHelper {

    public static boolean isVendorDevice() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Intent getSettingsIntent(String packageName) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", packageName);
        return intent;
    }
}
