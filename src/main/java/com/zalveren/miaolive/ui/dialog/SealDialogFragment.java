/*
 * Shows a confirmation dialog whose message and button text depend on the boolean argument
 * "seal_is_seal". Confirming calls the callback given to setCallback, and the cancel button only
 * closes the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.VoidCallback;

public class SealDialogFragment extends DialogFragment {

    private boolean isSeal;
    private VoidCallback callback;

    /**
     * Needs setCallback to have been called before the user confirms.
     */
    private void onConfirm(DialogInterface dialog, int which) {
        callback.onComplete();
    }

    public void setCallback(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;
        String button;
        // Needs arguments holding this key. False gives the seal wording and true the dispelling
        // wording.
        isSeal = getArguments().getBoolean("seal_is_seal");
        if (!isSeal) {
            message = getString(R.string.seal_tips);
            button = getString(R.string.seal);
        } else {
            message = getString(R.string.dispelling_tips);
            button = getString(R.string.dispelling);
        }

        // setCancelable(false) blocks back-button dismissal, so only the two buttons close the
        // dialog.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(button, this::onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        // 点击外部不消失
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
