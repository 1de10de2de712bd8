package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hearts that keep rising above a rare user's name during the full-screen entry effect; the count
 * is how many hearts have been sent since the last reset.
 */
public class EnterLoveLayout extends FavorLayout {

    private int loveCount;
    private boolean running;

    private final Runnable loveRunnable = new Runnable() {
        @Override
        public void run() {
            // ends once the entry effect has hidden the hearts (ShowFullEnterView's hide leaves them GONE)
            if (!running || getVisibility() != VISIBLE) return;
            loveCount++;
            addFavor();
            postDelayed(this, 300);
        }
    };

    public EnterLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void startLoveAnimation() {
        running = true;
        removeCallbacks(loveRunnable);
        post(loveRunnable);
    }

    public void stopLoveAnimation() {
        running = false;
        removeCallbacks(loveRunnable);
        clear();
    }
}
