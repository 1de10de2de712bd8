package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.activity.PhoneBindActivity;

/**
 * Asks the user to bind a phone first (e.g. before recharging); "bind now" opens the phone
 * binding screen.
 */
public class BindPhoneDialog extends BaseDialogFragment {

    public void show(FragmentManager manager) {
        showDialog(manager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.please_bind_phone)
                .setPositiveButton(R.string.immediately_bind,
                        (dialog, which) -> PhoneBindActivity.start(requireActivity(), true))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
