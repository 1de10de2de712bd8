/*
 * A dialog that reports the result of an account logout. onViewCreated reads the status and
 * message stored by newInstance, picks the success or failure title from the status, and shows the
 * message below it. Its single button always dismisses the dialog, and when the status is 1 it
 * first logs the user out through LoginController for the hosting activity.
 */
package com.zalveren.miaolive.ui.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.ButtonTextsBinding;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;

public class LogoutResultDialog extends BaseDialogFragment {
    private int status;
    private ButtonTextsBinding binding;

    private void onConfirmClick(View view) {
        // Only status 1 counts as success, both here and in the title. Every other value just
        // closes the dialog.
        if (status == 1) {
            LoginController.attach(getActivity()).logout();
            dismiss();
        } else {
            dismiss();
        }
    }

    public static LogoutResultDialog newInstance(int status, String msg) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("msg", msg);
        LogoutResultDialog fragment = new LogoutResultDialog();
        // With cancel turned off, Back and taps outside do not close the dialog, so the user
        // closes it with the button and the logout for status 1 is not skipped.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_account_logout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Without arguments the view keeps its layout defaults and the button gets no listener.
        if (data != null) {
            status = data.getInt("status");
            String message = data.getString("msg");

            binding.titleView.setText(status == 1 ? R.string.account_logout_success : R.string.account_logout_fail);
            binding.subtitleView.setText(message);

            binding.actionButton.setOnClickListener(this::onConfirmClick);
        }
    }
}
