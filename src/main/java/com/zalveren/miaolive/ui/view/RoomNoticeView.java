/*
 * Scrolls the notice text once, from the right edge to just past the left edge, at a steady 120 px
 * per second, and then hides the view. start first stops any running scroll and reads the sizes in
 * a posted task instead of at once.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveren.miaolive.ui.multiplayervideo.model.RoomNotice;

/**
 * The room notice (socket 40015) as one line that crosses the view from right to left once; the
 * view hides itself when the line has passed, and stop ends it early.
 */
public class RoomNoticeView extends FrameLayout {

    private static final long PIXELS_PER_SECOND = 120;

    private final TextView noticeText;
    private ObjectAnimator animator;

    public RoomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        noticeText = new TextView(context);
        noticeText.setTextColor(Color.WHITE);
        noticeText.setSingleLine(true);
        addView(noticeText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    public void setRoomNoticeData(RoomNotice notice) {
        // A null notice shows an empty line.
        noticeText.setText(notice == null ? "" : notice.getContent());
    }

    public void start() {
        stop();
        setVisibility(VISIBLE);
        post(() -> {
            float from = getWidth();
            float to = -noticeText.getWidth();
            animator = ObjectAnimator.ofFloat(noticeText, "translationX", from, to);
            animator.setInterpolator(new LinearInterpolator());
            // The duration follows the distance: a 400 px view with 200 px of text travels 600 px,
            // which takes 5000 ms.
            animator.setDuration((long) ((from - to) * 1000 / PIXELS_PER_SECOND));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A cancelled animator also reaches onAnimationEnd. stop clears the field
                    // before cancelling, so only a run that is still current hides the view.
                    if (animation == animator) {
                        setVisibility(GONE);
                    }
                }
            });
            animator.start();
        });
    }

    public void stop() {
        if (animator != null) {
            ObjectAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }
}
