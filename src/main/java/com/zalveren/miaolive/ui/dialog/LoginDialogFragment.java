package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.LoginController;

/**
 * Tells a guest that the entry needs a real account; confirming ends the guest session and goes
 * to the login screen. At most one is shown at a time.
 */
public class LoginDialogFragment extends BaseDialogFragment {

    public static void show(FragmentActivity activity) {
        if (activity == null) return;
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = LoginDialogFragment.class.getSimpleName();
        if (manager.findFragmentByTag(tag) != null) return;
        manager.beginTransaction().add(new LoginDialogFragment(), tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.home_tourist_desc)
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> LoginController.attach(requireActivity()).logout())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
