package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.Barrage;

/**
 * Barrage track over a room: each added barrage row (chat or win barrage) enters at the right
 * edge of the next of three lanes and crosses to the left in six seconds, then is removed. A tap
 * on a row goes to the click listener the row was given.
 */
public class BarrageLayout extends FrameLayout {

    private static final int LANES = 3;
    private static final long CROSS_TIME = 6000;

    private int nextLane;

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrage(final View item) {
        int laneHeight = getHeight() / LANES;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = laneHeight * nextLane;
        nextLane = (nextLane + 1) % LANES;
        addView(item, params);
        float itemWidth = item instanceof ContentWidthProvider
                ? ((ContentWidthProvider) item).getContentWidth() : getWidth() / 2f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -itemWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(CROSS_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        animator.start();
    }

    public interface BarrageClickListener {
        void onBarrageClick(Barrage barrage);
    }
}
