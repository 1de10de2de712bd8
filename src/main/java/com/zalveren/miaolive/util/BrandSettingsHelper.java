package com.zalveren.miaolive.util;

import android.content.Intent;
import android.os.Build;

/**
 * Xiaomi (MIUI) devices have their own permission page for an app; SettingsNavigator opens it
 * instead of the system app details.
 */
public class BrandSettingsHelper {

    public static boolean isBrandDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Intent getSettingsIntent(String packageName) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", packageName);
        return intent;
    }
}
