package com.zalveren.miaolive.login.auth;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app (by package name) is installed, e.g. before sharing to it.
 */
public final class AppInstallChecker {

    private AppInstallChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
