/*
 * The whole dialog is one button built in code. A tap opens the recharge dialog through the same
 * parent fragment manager and then dismisses this one. onStart calls the base class's showDefault.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;

/**
 * Shown instead of the recharge dialog to a user who never recharged: its button goes on to the
 * recharge dialog.
 */
public class FirstRechargeDialog extends BaseDialogFragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Button rechargeButton = new Button(inflater.getContext());
        rechargeButton.setText(R.string.recharge);
        rechargeButton.setOnClickListener(v -> {
            // The recharge dialog is created before dismiss, while requireActivity and the parent
            // fragment manager are still valid.
            RechargeDialog.newInstance(requireActivity()).showDialog(getParentFragmentManager());
            dismiss();
        });
        return rechargeButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        showDefault();
    }
}
