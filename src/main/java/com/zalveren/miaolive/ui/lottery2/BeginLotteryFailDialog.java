package com.zalveren.miaolive.ui.lottery2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.malai.bfirelive.R;

/**
 * Tells the anchor why a lottery could not be started: the server's message ("tips" argument)
 * with a single OK.
 */
public class BeginLotteryFailDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args == null ? null : args.getString("tips"))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
