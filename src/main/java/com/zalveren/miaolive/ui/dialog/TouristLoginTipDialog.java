package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;

/**
 * Told to a guest whose account was bound to a platform account (the "loginType" argument): the
 * guest session ends and the user has to log in again. The only button runs the click listener
 * (leave the room and log out) and closes the tip; it cannot be cancelled.
 */
public class TouristLoginTipDialog extends BaseDialogFragment {

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.account_relogin)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
            dismiss();
        }));
        return dialog;
    }
}
