/*
 * Non-cancellable loading dialog with an optional tip message and an icon that spins until
 * dismissal. The spin animator is built and started in onCreateDialog and cancelled in onDismiss;
 * it extends DialogFragment directly rather than BaseDialogFragment.
 */
package com.zalveren.miaolive.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;

public class LoadingDialog extends DialogFragment {

    private String message;
    private ImageView iconView;
    private TextView tipView;
    private ObjectAnimator rotateAnimator;

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Uses a fixed tag and a plain commit, which throws IllegalStateException if called after the
     * activity has saved its state.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "WaitDialog");
        ft.commit();
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_style);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wait_loading_layout, null);
        iconView = view.findViewById(R.id.iv_icon);
        tipView = view.findViewById(R.id.tip);
        // The message is applied only if it is set before the dialog is created.
        if (!TextUtils.isEmpty(message)) {
            tipView.setText(message);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims whatever is behind the dialog to half.
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting above, this leaves dismiss as the only way to
        // close it: neither back nor an outside touch cancels it.
        setCancelable(false);

        // One full turn per 1000 ms at constant speed, restarting from 0 without end.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0.0F, 360.0F);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel also ends the animator, so this resets the icon to upright after
                // dismissal.
                iconView.setRotation(0);
            }
        });
        rotateAnimator.start();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }
}
