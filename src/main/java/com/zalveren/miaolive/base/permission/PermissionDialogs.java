package com.zalveren.miaolive.base.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Dialogs shown when a permission is missing.
 */
public class PermissionDialogs {

    /**
     * Explains why the permission is needed; the positive button opens this app's system
     * settings, the negative one calls onCancel (may be null).
     */
    public static void showSettingDialog(Fragment fragment, int messageRes, int positiveRes, int negativeRes,
                                         DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                    fragment.startActivity(intent);
                })
                .setNegativeButton(negativeRes, onCancel)
                .show();
    }
}
