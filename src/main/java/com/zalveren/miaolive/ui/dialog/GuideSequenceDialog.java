/*
 * Shows a series of guide overlay views one at a time in a dialog, advancing on each click and
 * dismissing once every step has been shown. For each step, a highlight target that was given is
 * passed to the step's InnerGuideFrameLayout. A target with zero height is deferred with post.
 * setGuideViews must be called before the view is created, because onViewCreated shows the first
 * step at once.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.ClickFrameBinding;
import com.zalveren.miaolive.ui.view.InnerGuideFrameLayout;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

public class GuideSequenceDialog extends BaseDialogFragment {
    /**
     * currentIndex is the next step to show. totalSteps stays 0 when no views were given, so
     * nothing is shown.
     */
    private int currentIndex, totalSteps, screenHeight;
    private ClickFrameBinding binding;
    private OnStepListener listener;
    private List<View> guideViews;
    private List<View> highlightViews;

    /**
     * Does nothing once currentIndex reaches totalSteps. The listener gets the index before it is
     * incremented, e.g. 0 of 3 for the first step.
     */
    private void showNextGuide() {
        if (totalSteps > currentIndex) {
            binding.containerLayout.removeAllViews();
            binding.containerLayout.addView(guideViews.get(currentIndex));
            final FrameLayout frameLayout = guideViews.get(currentIndex).findViewById(R.id.frameLayout);
            // When highlightViews is given, it needs at least as many entries as guideViews,
            // because it is read at the same index.
            if (frameLayout != null && highlightViews != null) {
                final View view = highlightViews.get(currentIndex);
                // A height of 0 means the target has not been laid out yet, so posting runs the
                // highlight later through the view's message queue.
                if (view.getHeight() == 0) {
                    view.post(() -> applyHighlight(frameLayout, view));
                } else {
                    ((InnerGuideFrameLayout) frameLayout).highlightView(view, screenHeight);
                    frameLayout.invalidate();
                }
            }
            if (listener != null) {
                listener.onStep(currentIndex, totalSteps);
            }
            currentIndex++;
        }
    }

    private void applyHighlight(FrameLayout frameLayout, View targetView) {
        ((InnerGuideFrameLayout) frameLayout).highlightView(targetView, screenHeight);
        frameLayout.invalidate(); // 触发重绘！
    }

    public void setListener(OnStepListener listener) {
        this.listener = listener;
    }

    public void setGuideViews(List<View> views, List<View> targetViews) {
        guideViews = views;
        highlightViews = targetViews;
        if (guideViews != null && guideViews.size() > 0) {
            totalSteps = guideViews.size();
        }
    }

    public void setGuideViews(List<View> guideViews) {
        setGuideViews(guideViews, null);
    }

    /**
     * Once all steps are shown, a click dismisses the dialog, and the showNextGuide call that
     * follows does nothing because its guard fails.
     */
    public void onClick(View v) {
        if (currentIndex >= totalSteps) {
            dismiss();
        }
        showNextGuide();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setDimAmount(0);
        configureWindow(Gravity.CENTER, this.width, this.width);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.guide_sequence_view, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The value passed to every highlightView call as screenHeight is the status bar height
        // from DisplayUtil.
        screenHeight = DisplayUtil.getStatusBarHeight();
        showNextGuide();
    }

    public interface OnStepListener {
        void onStep(int index, int totalStep);
    }
}
