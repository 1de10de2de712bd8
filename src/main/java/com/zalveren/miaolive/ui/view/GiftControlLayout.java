/*
 * Gifts flow from addGift through placeGift onto one of the two GiftChannelLayout bars. A gift
 * that finds no bar goes into the waiting queue, and drainRunnable retries the head of that queue
 * every 500 ms until it is empty. Order is kept because a new gift may take an idle bar only while
 * the queue is empty, so queued gifts get freed bars first. Lucky wins and gift rains never queue.
 * The listeners receive the first bar through notifyChannelReady, which acts only once the layout
 * has a width.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.LinkedList;

/**
 * The gift area of a room: two gift bars. A gift joins the bar already showing it (combo), else
 * takes a free bar, else waits in a queue until a bar is free. Lucky wins and gift rains are shown
 * on the bar of their sender's gift. Once laid out, the first bar is handed to the listener.
 */
public class GiftControlLayout extends LinearLayout {

    private static final int CHANNELS = 2;

    private final GiftChannelLayout[] channels = new GiftChannelLayout[CHANNELS];
    private final LinkedList<Gift> waiting = new LinkedList<>();
    private GiftChannelLayout.OnCurrentListener onCurrentListener;
    private GiftChannelLayout.CurrentListener currentListener;

    private final Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            // Queued gifts are placed in arrival order, and the loop stops at the first one that
            // still finds no bar, so later gifts cannot overtake it.
            while (!waiting.isEmpty() && placeGift(waiting.peek(), true)) {
                waiting.poll();
            }
            // Polling goes on while anything waits, because bars free themselves 3 s after their
            // last gift without calling back here.
            if (!waiting.isEmpty()) postDelayed(this, 500);
        }
    };

    public GiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < CHANNELS; i++) {
            channels[i] = new GiftChannelLayout(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(44));
            params.topMargin = DisplayUtil.dpToPx(6);
            addView(channels[i], params);
        }
        // Posting defers the first notice until after the first layout, since getWidth is still 0
        // during construction.
        post(this::notifyChannelReady);
    }

    public void setOnCurrentListener(GiftChannelLayout.OnCurrentListener listener) {
        this.onCurrentListener = listener;
        notifyChannelReady();
    }

    public void setOnCurrentListener(GiftChannelLayout.CurrentListener listener) {
        this.currentListener = listener;
        notifyChannelReady();
    }

    private void notifyChannelReady() {
        // A width of 0 means the view is not laid out yet, and a later changed onLayout will
        // notify instead; the notice can repeat on each setter call and each changed layout, so
        // listeners get the same bar more than once.
        if (getWidth() == 0) return;
        if (onCurrentListener != null) onCurrentListener.onGiftChannelReady(channels[0]);
        if (currentListener != null) currentListener.setGiftChannel(channels[0]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) notifyChannelReady();
    }

    public void setAnim(boolean animate) {
        for (GiftChannelLayout channel : channels) channel.setAnim(animate);
    }

    public void addGift(Gift gift) {
        if (gift == null) return;
        // While gifts are already waiting, a new one may only join a matching combo: with gift A
        // queued and a bar freeing up, a new gift B still queues behind A instead of taking that
        // bar.
        if (!placeGift(gift, waiting.isEmpty())) {
            waiting.add(gift);
            // Only the gift that makes the queue non-empty schedules the drain; later ones rely on
            // the run already pending.
            if (waiting.size() == 1) {
                removeCallbacks(drainRunnable);
                postDelayed(drainRunnable, 500);
            }
        }
    }

    public void showGiftAnimation(Gift gift) {
        addGift(gift);
    }

    private boolean placeGift(Gift gift, boolean idleToo) {
        for (GiftChannelLayout channel : channels) {
            // Both bars are checked for a combo match before any idle bar, so a repeat gift adds
            // to its count instead of opening a second bar.
            if (channel.isShowing(gift)) {
                channel.showGift(gift);
                return true;
            }
        }
        if (!idleToo) return false;
        for (GiftChannelLayout channel : channels) {
            if (channel.isIdle()) {
                channel.showGift(gift);
                return true;
            }
        }
        return false;
    }

    public void addLuckyWin(LuckyWin luckyWin) {
        if (luckyWin == null) return;
        for (GiftChannelLayout channel : channels) {
            // A lucky win is dropped when no bar shows that sender's gift.
            if (channel.isShowingFrom(luckyWin.getFromIdx(), luckyWin.getGiftId())) {
                channel.showLuckyWin(luckyWin);
                return;
            }
        }
    }

    public void showLuckyWin(LuckyWin luckyWin) {
        addLuckyWin(luckyWin);
    }

    public void addGiftRain(GiftRain giftRain) {
        if (giftRain == null) return;
        // the room's GiftRainLayout starts on this event
        org.greenrobot.eventbus.EventBus.getDefault().post(java.util.Collections.singletonMap(com.zalveren.miaolive.model.Room.ShowGiftRain, giftRain));
        // The event is posted before this search, so the rain plays even when no bar shows the
        // gift.
        for (GiftChannelLayout channel : channels) {
            if (channel.isShowingFrom(giftRain.getFromIdx(), giftRain.getGiftId())) {
                channel.showGiftRain(giftRain);
                return;
            }
        }
    }

    public void clear() {
        // The drain is cancelled first so it cannot place a gift after the bars are cleared.
        removeCallbacks(drainRunnable);
        waiting.clear();
        for (GiftChannelLayout channel : channels) channel.clear();
    }
}
