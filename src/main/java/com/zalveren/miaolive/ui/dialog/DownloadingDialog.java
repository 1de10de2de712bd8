/*
 * Progress notice for a download, built as an AlertDialog that neither the back key nor an outside
 * touch can close, so it stays until code dismisses it.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;

public class DownloadingDialog extends BaseDialogFragment {

    public static DownloadingDialog newInstance() {
        return new DownloadingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.downloading)
                .setMessage(R.string.download_tip)
                .setCancelable(false)
                .create();
        // The builder's setCancelable covers the back key, and this line covers touches outside
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
