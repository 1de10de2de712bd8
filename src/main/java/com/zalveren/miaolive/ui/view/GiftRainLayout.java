/*
 * A self-rescheduling runnable adds one falling ImageView every 150 ms until 5 s have passed since
 * start, so a full rain drops about 34 icons, and each icon removes itself when its fall ends. The
 * raining and startTime fields are shared by start, stop and the runnable. setGiftIcon has to run
 * before start, or no icons drop.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalveren.miaolive.util.DisplayUtil;

import java.util.Random;

/**
 * Gift rain: the gift's icon (a cached png file) falls from the top at random places for a few
 * seconds; stop ends it at once.
 */
public class GiftRainLayout extends FrameLayout {

    private static final long RAIN_TIME = 5000;
    private static final long DROP_INTERVAL = 150;

    private final Random random = new Random();
    private Bitmap giftIcon;
    private boolean raining;
    private long startTime;

    private final Runnable dropRunnable = new Runnable() {
        @Override
        public void run() {
            if (!raining) return;
            // When the time is up the runnable simply stops scheduling itself; icons already
            // falling finish their fall and the layout stays visible.
            if (System.currentTimeMillis() - startTime >= RAIN_TIME) {
                raining = false;
                return;
            }
            dropGift();
            postDelayed(this, DROP_INTERVAL);
        }
    };

    public GiftRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftIcon(String path) {
        // decodeFile returns null when the file cannot be decoded, and in that case every drop is
        // skipped.
        giftIcon = BitmapFactory.decodeFile(path);
    }

    public void start() {
        setVisibility(VISIBLE);
        raining = true;
        startTime = System.currentTimeMillis();
        removeCallbacks(dropRunnable);
        // Removing any pending run first keeps a second start from running two drop chains at
        // once.
        post(dropRunnable);
    }

    public void stop() {
        raining = false;
        removeCallbacks(dropRunnable);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    private void dropGift() {
        if (giftIcon == null) return;
        int size = DisplayUtil.dpToPx(36);
        final ImageView gift = new ImageView(getContext());
        gift.setImageBitmap(giftIcon);
        addView(gift, new LayoutParams(size, size));
        // The max with 1 keeps nextInt's bound positive when the layout is no wider than an icon,
        // which places the icon at x 0.
        gift.setX(random.nextInt(Math.max(getWidth() - size, 1)));
        gift.setTranslationY(-size);
        // Each icon starts one icon-height above the top and falls past the bottom in 2000 to 3499
        // ms with a random rotation.
        gift.animate().translationY(getHeight() + size).rotation(random.nextInt(360))
                .setInterpolator(new LinearInterpolator())
                .setDuration(2000 + random.nextInt(1500))
                .withEndAction(() -> removeView(gift)).start();
    }
}
