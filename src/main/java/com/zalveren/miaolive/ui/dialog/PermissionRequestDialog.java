/*
 * Holds one optional callback, set before showing, and passes the two button clicks to it. The
 * callback is kept only in a field and not in the arguments. After the fragment is recreated it is
 * null until it is set again, and the buttons then only close the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.PermissionCallback;

/**
 * Explains why the location permission is wanted before the system asks for it. Confirm and
 * cancel go to the {@link PermissionCallback}.
 */
public class PermissionRequestDialog extends DialogFragment {

    private PermissionCallback callback;

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void show(FragmentManager manager) {
        // The class's simple name serves as the fragment tag.
        show(manager, PermissionRequestDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.location_permission_explanation)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (callback != null) callback.onConfirm();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (callback != null) callback.onCancel();
                })
                .create();
    }
}
