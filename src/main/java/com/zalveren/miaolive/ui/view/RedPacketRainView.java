/*
 * Runs a 3 s rain of falling red packet images. startRain calls onReady at once, then dropRunnable
 * adds one packet every 200 ms until the time is up and calls onReset once. raining gates the
 * loop, so stopRain ends it without calling onReset, and it also removes the packets.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.ReadyListener;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.Random;

/**
 * Red packets falling from the top for a few seconds. When the rain starts the listener's onReady
 * runs (the packet is opened); when the rain is over, onReset hands the result on.
 */
public class RedPacketRainView extends FrameLayout {

    private static final long RAIN_TIME = 3000;
    private static final long DROP_INTERVAL = 200;

    private final Random random = new Random();
    private ReadyListener listener;
    private boolean raining;
    private long startTime;

    private final Runnable dropRunnable = new Runnable() {
        @Override
        public void run() {
            if (!raining) return;
            // The time is checked before each drop, so about 15 packets fall in 3000 ms at 200 ms
            // apart, and the first run past the limit ends the rain.
            if (System.currentTimeMillis() - startTime >= RAIN_TIME) {
                raining = false;
                if (listener != null) listener.onReset();
                return;
            }
            dropPacket();
            postDelayed(this, DROP_INTERVAL);
        }
    };

    public RedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRedPacketListener(ReadyListener listener) {
        this.listener = listener;
    }

    public void startRain() {
        raining = true;
        startTime = System.currentTimeMillis();
        if (listener != null) listener.onReady();
        // Any loop already queued is cleared, so calling startRain twice still leaves one loop and
        // restarts the 3 s window.
        removeCallbacks(dropRunnable);
        post(dropRunnable);
    }

    public void stopRain() {
        raining = false;
        removeCallbacks(dropRunnable);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    private void dropPacket() {
        int size = DisplayUtil.dpToPx(40);
        ImageView packet = new ImageView(getContext());
        packet.setImageResource(R.drawable.red_normal);
        addView(packet, new LayoutParams(size, size));
        // The width is at least 1 because Random.nextInt needs a positive bound, as when getWidth
        // is still 0 before layout.
        int width = Math.max(getWidth() - size, 1);
        packet.setX(random.nextInt(width));
        packet.setY(-size);
        // Each packet falls from one packet height above the top to one below the bottom, taking
        // 1500 to 2499 ms.
        ObjectAnimator fall = ObjectAnimator.ofFloat(packet, "translationY", -size, getHeight() + size);
        fall.setInterpolator(new LinearInterpolator());
        fall.setDuration(1500 + random.nextInt(1000));
        fall.start();
    }
}
