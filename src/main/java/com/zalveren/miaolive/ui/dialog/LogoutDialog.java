package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.LoginController;

/**
 * Asks before logging out of the account; confirming logs out (and leaves for the home screen
 * in its logged-out state).
 */
public class LogoutDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.logout_title)
                .setPositiveButton(R.string.logout_account,
                        (dialog, which) -> LoginController.attach(requireActivity()).logout())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
