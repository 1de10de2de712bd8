/*
 * Shows a quick re-send button. onGiftSent counts a send, shows xN, and starts a 5 s animator from
 * 100 down to 0 whose value is held in currentProgress. A tap counts only while a gift is set and
 * currentProgress is above 0. It calls the send listener and then onQuickGiftSelected, but the tap
 * itself neither counts nor restarts the countdown; only onGiftSent does that. When the value
 * reaches 0, reset hides the view and zeros the count before onDismissed is called.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.util.DisplayUtil;

/**
 * Quick-send button shown after a gift is sent: the gift's icon with a countdown. A tap while the
 * countdown runs sends the same gift again and restarts it; when it runs out the button hides and
 * the listener hears onDismissed.
 */
public class QuickSendGift extends RelativeLayout {

    /**
     * This is the top of the countdown range; currentProgress falls from it to 0 over
     * COUNTDOWN_TIME.
     */
    private static final int MAX_PROGRESS = 100;
    private static final long COUNTDOWN_TIME = 5000;

    public interface CountDownListener {
        void onDismissed();

        void onQuickGiftSelected(Gift gift);
    }

    private final PhotoView giftIcon;
    private final TextView countText;
    private ValueAnimator countdown;
    private int currentProgress;
    private int sendCount;
    private Gift gift;
    private CountDownListener countDownListener;
    private OnClickListener sendListener;

    public QuickSendGift(Context context) {
        this(context, null);
    }

    public QuickSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DisplayUtil.dpToPx(50);
        giftIcon = new PhotoView(context, null);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.addRule(CENTER_IN_PARENT);
        addView(giftIcon, iconParams);
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setGravity(Gravity.CENTER);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(ALIGN_PARENT_TOP);
        countParams.addRule(ALIGN_PARENT_RIGHT);
        addView(countText, countParams);
        setOnClickListener(v -> {
            // Taps before any gift is set, or after the countdown has ended, do nothing.
            if (this.gift == null || currentProgress <= 0) return;
            if (sendListener != null) sendListener.onClick(v);
            if (countDownListener != null) countDownListener.onQuickGiftSelected(this.gift);
        });
        setVisibility(GONE);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    /** Called on a tap: the owner sends the gift again. */
    public void setOnSendListener(OnClickListener listener) {
        this.sendListener = listener;
    }

    public Gift getGift() {
        return gift;
    }

    /** Shows the gift without counting a send. */
    public void setGift(Gift gift) {
        if (gift == null) return;
        // Gifts are compared by id: a different gift restarts the count from 0, while the same id
        // keeps the running xN.
        if (this.gift == null || this.gift.getGiftId() != gift.getGiftId()) {
            sendCount = 0;
            countText.setText("");
        }
        this.gift = gift;
        giftIcon.setImageURI(GiftManager.getInstance(getContext()).getGiftUri(gift.getGiftId()));
    }

    public void updateGift(Gift gift) {
        setGift(gift);
    }

    /** A send of the gift: counts it and restarts the countdown. */
    public void onGiftSent(Gift gift) {
        setGift(gift);
        // The count is raised after setGift, so the first send of a new gift shows x1.
        sendCount++;
        countText.setText("x" + sendCount);
        startCountdown();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void reset() {
        if (countdown != null) {
            // Listeners are removed first, so the old animator reports nothing more to this view.
            countdown.removeAllUpdateListeners();
            countdown.cancel();
            countdown = null;
        }
        currentProgress = 0;
        sendCount = 0;
        countText.setText("");
        setVisibility(GONE);
    }

    private void startCountdown() {
        // Restarting drops the old animator with its listener, so only the newest countdown can
        // call reset.
        if (countdown != null) {
            countdown.removeAllUpdateListeners();
            countdown.cancel();
        }
        currentProgress = MAX_PROGRESS;
        setVisibility(VISIBLE);
        countdown = ValueAnimator.ofInt(MAX_PROGRESS, 0);
        countdown.setDuration(COUNTDOWN_TIME);
        countdown.addUpdateListener(animation -> {
            currentProgress = (int) animation.getAnimatedValue();
            // The animator's last value is 0, so this branch ends the countdown once; reset clears
            // the animator before the listener hears onDismissed.
            if (currentProgress <= 0) {
                reset();
                if (countDownListener != null) countDownListener.onDismissed();
            }
        });
        countdown.start();
    }
}
