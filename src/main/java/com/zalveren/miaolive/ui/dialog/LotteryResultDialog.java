/*
 * Shows a lottery result dialog whose layout is bound to the fragment itself. The dialog is
 * centered, three quarters of the screen wide and 170 dp high, and touches outside it do not close
 * it.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.LotteryRstFragmentBinding;
import com.zalveren.miaolive.util.DisplayUtil;

public class LotteryResultDialog extends BaseDialogFragment {
    LotteryRstFragmentBinding binding;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches are blocked. Cancelable is left unchanged, so the back key can
        // still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.lottery_rst_fragment, container, false);
        // Passing the fragment lets the layout's bindings call into it.
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size is set in onStart, after the dialog window exists. For example, a 1080 px wide
        // screen gives a width of 810 px.
        int width = (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.75);
        configureWindow(Gravity.CENTER, width, DisplayUtil.dpToPx(170));
    }
}
