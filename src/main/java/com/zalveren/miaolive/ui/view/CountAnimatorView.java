/*
 * A Runnable posted to the view's own queue drives the count. Each run shows the current number,
 * starts a 500ms scale-and-fade-in, decrements, and reposts itself one second later. When count
 * reaches zero it calls the listener instead. With START 3, the view shows 3, 2 and 1 at 0s, 1s
 * and 2s, and the listener runs at 3s.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalveren.miaolive.callback.ActionListener;

/**
 * Countdown before a live room is entered: 3, 2, 1, each number popping in for a second; when it
 * ends the listener runs. setStop(true) ends it early without calling the listener.
 */
public class CountAnimatorView extends AppCompatTextView {

    private static final int START = 3;

    private ActionListener listener;
    private int count;
    private boolean stopped;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Catches a tick that was already dequeued when setStop(true) removed the pending
            // callbacks.
            if (stopped) return;
            if (count <= 0) {
                if (listener != null) listener.onAction();
                return;
            }
            setText(String.valueOf(count));
            setScaleX(1.6f);
            setScaleY(1.6f);
            setAlpha(0.3f);
            animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start();
            count--;
            postDelayed(this, 1000);
        }
    };

    public CountAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(60);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        stopped = false;
        count = START;
        // Removes any pending tick first, so restarting mid-count does not run two chains at once.
        removeCallbacks(tick);
        post(tick);
    }

    public void setStop(boolean stop) {
        stopped = stop;
        if (stop) {
            removeCallbacks(tick);
            animate().cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ticks when the view leaves the window, so the listener does not run after
        // detachment.
        removeCallbacks(tick);
    }
}
