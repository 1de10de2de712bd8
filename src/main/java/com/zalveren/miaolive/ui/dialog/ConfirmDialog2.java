package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirm dialog with a message and two buttons whose texts the caller gives: the first text is the
 * negative button's (callers act on it for "ok, cancel"), the second the positive button's. Each button
 * only calls the listener; the listener decides whether to dismiss.
 */
public class ConfirmDialog2 extends BaseDialogFragment {

    private ConfirmCallback listener;

    public static ConfirmDialog2 newInstance(CharSequence message, String negativeText, String positiveText) {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        Bundle args = new Bundle();
        args.putCharSequence("message", message);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setMessage(args.getCharSequence("message"))
                .setPositiveButton(args.getString("positive"), null)
                .setNegativeButton(args.getString("negative"), null)
                .create();
        // The buttons are wired after showing so a click does not close the dialog by itself.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener != null) listener.onPositiveClick();
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener != null) listener.onNegativeClick();
            });
        });
        return dialog;
    }

    public interface ConfirmCallback {
        void onPositiveClick();

        void onNegativeClick();
    }
}
