/*
 * Spawns one TextView heart per like inside this RelativeLayout and drives it with a five-animator
 * AnimatorSet. The set's end listener is what removes the heart, so each heart lives only as long
 * as its animation, while clear empties the layout in one call.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Floating hearts for likes: each addFavor adds a heart at the bottom centre that drifts up with a
 * random sideways offset and fades out, then removes itself. clear removes every heart.
 */
public class FavorLayout extends RelativeLayout {

    /**
     * Heart colours; each heart picks one at random, so the same colour can repeat.
     */
    private static final int[] COLORS = {0xFFFF4081, 0xFFFFC107, 0xFF03A9F4, 0xFF8BC34A, 0xFFE040FB};
    private final Random random = new Random();

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(26);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // Before the first layout pass getWidth and getHeight are 0, so fallback sizes of 600 by
        // 300 pixels keep the rise and drift non-zero; on a 1000 px tall layout a heart rises 800
        // px.
        int height = getHeight() > 0 ? getHeight() : 600;
        int width = getWidth() > 0 ? getWidth() : 300;
        AnimatorSet set = new AnimatorSet();
        // Sideways drift is (r - 0.5) * width / 2 with r in [0, 1), so with a width of 300 it ends
        // between -75 and +75 px, while alpha and scale change over the same 2.5 s.
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, -height * 0.8f),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (random.nextFloat() - 0.5f) * width / 2),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the heart when its set ends keeps the child count from growing with
                // every like.
                removeView(heart);
            }
        });
        set.start();
    }

    public void clear() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
