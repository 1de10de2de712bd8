/*
 * Sends the user to this app's system settings page, either directly or after a confirmation
 * dialog. Callers pass an Activity or a Fragment as a plain Object. showSettingsDialog resolves
 * that object to an Activity to host the dialog. Its confirm button hands the same object to
 * openAppSettings, which builds a brand, vendor or generic settings Intent and launches it through
 * startActivityFrom.
 */
package com.zalveren.miaolive.navigation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.util.BrandSettingsHelper;
import com.zalveren.miaolive.util.VendorSettingsHelper;

/**
 * 设置页面导航
 */
public class SettingsNavigator {

    /**
     * 显示提示前往设置页面的对话框
     *
     * @param object 当前Activity/当前Fragment
     */
    public static void showSettingsDialog(final Object object,
                                          @StringRes int messageId,
                                          @StringRes int confirmTextId,
                                          @StringRes int cancelTextId,
                                          final DialogInterface.OnClickListener onCancelClick) {
        // Returns silently when no Activity can be resolved from object, so no dialog appears.
        Activity activity = ActivityFinder.findActivity(object);
        if (activity == null) {
            return;
        }

        // A finishing Activity gets no dialog either.
        if (activity.isFinishing()) {
            return;
        }
        // The confirm action reuses the original object, not the resolved Activity, so that object
        // must still be an Activity or Fragment or startActivityFrom throws. onCancelClick may be
        // null, in which case the button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(confirmTextId, (dialog, which) -> openAppSettings(object))
                .setNegativeButton(cancelTextId, onCancelClick)
                .create().show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void startActivityFrom(final Object object, Intent intent) {
        if (object instanceof Activity) {
            ((Activity) object).startActivity(intent);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivity(intent);
        } else {
            // Any other type, including null, ends here with an exception.
            throw new IllegalArgumentException("object 必须为Activity/Fragment");
        }

    }

    /**
     * 至APP设置页面
     */
    public static void openAppSettings(final Object object) {
        Intent intent;
        // The brand check wins over the vendor check. Only when neither matches does the standard
        // application-details screen open, addressed by the Uri package:com.malai.bfirelive.
        if (BrandSettingsHelper.isBrandDevice()) {
            intent = BrandSettingsHelper.getSettingsIntent("com.malai.bfirelive");
        } else if (VendorSettingsHelper.isVendorDevice()) {
            intent = VendorSettingsHelper.getSettingsIntent("com.malai.bfirelive");
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", "com.malai.bfirelive", null));
        }

        startActivityFrom(object, intent);
    }


}
