/*
 * Non-cancelable dialog that shows AudioRecordButton's recording tip, a microphone or cancel icon,
 * a volume icon and a countdown. Each update is ignored unless the dialog is showing, because the
 * views exist only after onCreateView and the add transaction is committed asynchronously.
 */
package com.zalveren.miaolive.ui.view.audiorecord;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.VipIconResources;

/**
 * 语音识别录音Dialog
 */

public class RecognitionDialog extends DialogFragment {

    private ImageView soundIcon, recordIcon;
    private TextView tipView, countDownView;

    /**
     * Resets the views to their starting look after dismissing, because the same instance is shown
     * again for the next session.
     */
    public void dismissDialog() {
        if (isDialogShowing()) {
            dismissAllowingStateLoss();
            tipView.setText(R.string.slide_release);
            recordIcon.setImageResource(R.drawable.vol_microphone);
            countDownView.setVisibility(View.GONE);
            soundIcon.setVisibility(View.VISIBLE);
            soundIcon.setImageResource(R.drawable.vol1);
        }
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void showSlideToRelease() {
        if (isDialogShowing()) {
            tipView.setText(R.string.slide_release);
            recordIcon.setImageResource(R.drawable.vol_microphone);
            soundIcon.setVisibility(View.VISIBLE);
        }
    }

    public void showDialog(FragmentManager fm) {
        // Adds the fragment without a back-stack entry and allows state loss, so it can be shown
        // even after the host has saved its state.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, "RecognitionDialog");
        transaction.commitAllowingStateLoss();
    }

    public void updateCountDown(long millisUntilFinished) {
        if (!isDialogShowing()) return;
        countDownView.setVisibility(View.VISIBLE);
        // The cast applies before the division, which truncates: 12300 ms gives 12s and 999 ms
        // gives 0s.
        int time = (int) millisUntilFinished / 1000;
        countDownView.setText(time + "s");
    }

    public void updateVolume(final int value) {
        if (isDialogShowing()) {
            final int volIcon = VipIconResources.getVolIcon(value);
            soundIcon.setImageResource(volIcon);
        }
    }

    public void showCancelHint() {
        if (isDialogShowing()) {
            tipView.setText(R.string.release_cancel);
            recordIcon.setImageResource(R.drawable.vol_cancel);
            soundIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.recordDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it; only dismissDialog does.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recognition_layout, container, false);
        // Every update method uses these references. They stay null until the view is created.
        tipView = view.findViewById(R.id.tip);
        countDownView = view.findViewById(R.id.tv_count_down);
        recordIcon = view.findViewById(R.id.record);
        soundIcon = view.findViewById(R.id.sound);
        return view;
    }
}
