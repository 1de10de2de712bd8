/*
 * Builds a plain AlertDialog confirmation. newInstance stores the title, message and button text
 * ids in the arguments Bundle, onCreate reads them back into fields, and onCreateDialog builds the
 * dialog from those fields. The listener given to setOnClickListener is shared by both buttons, so
 * it has to tell them apart by the button argument it receives.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * 确认对话框
 */
public class ConfirmDialog extends BaseDialogFragment {

    private int title;
    private CharSequence message;
    private int cancelText;
    private int okText;
    private DialogInterface.OnClickListener clickListener;

    public static ConfirmDialog newInstance(int title,
                                            CharSequence message,
                                            int cancelText,
                                            int okText) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putCharSequence("message", message);
        // A text id of 0 means the default, so the platform cancel and ok strings are stored in
        // its place.
        if (cancelText == 0) {
            cancelText = android.R.string.cancel;
        }
        args.putInt("cancel", cancelText);
        if (okText == 0) {
            okText = android.R.string.ok;
        }
        args.putInt("ok", okText);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    /**
     * Passes 0 for the title and both buttons, which gives a dialog with no title and the platform
     * cancel and ok texts.
     */
    public static ConfirmDialog newInstanceWithMessage(String message) {
        return newInstance(0, message, 0, 0);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getInt("title");
            message = args.getCharSequence("message");
            cancelText = args.getInt("cancel");
            okText = args.getInt("ok");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(cancelText, clickListener)
                .setPositiveButton(okText, clickListener);
        // A title id of 0 leaves the dialog without a title.
        if (title != 0) {
            builder.setTitle(title);
        }
        return builder.create();
    }

}
