package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.util.DisplayUtil;

/**
 * One gift bar of a room's gift area: the sender's head, name and gift, the gift's icon and the
 * combo count ("x N"). A gift with the same key as the one shown (same sender, receiver and gift)
 * adds to the count with a pop; after three quiet seconds the bar slides out and is free again.
 */
public class GiftChannelLayout extends LinearLayout {

    private static final long SHOW_TIME = 3000;

    private final PhotoView headView;
    private final TextView nameText;
    private final ImageView giftIcon;
    private final TextView countText;
    private Gift currentGift;
    private int count;
    private boolean animate = true;

    private final Runnable hideRunnable = this::hideChannel;

    public GiftChannelLayout(Context context) {
        this(context, null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        int size = DisplayUtil.dpToPx(36);
        headView = new PhotoView(context, null);
        addView(headView, new LayoutParams(size, size));
        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(12);
        nameText.setMaxLines(2);
        LayoutParams nameParams = new LayoutParams(DisplayUtil.dpToPx(110), LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = DisplayUtil.dpToPx(6);
        addView(nameText, nameParams);
        giftIcon = new ImageView(context);
        addView(giftIcon, new LayoutParams(size, size));
        countText = new TextView(context);
        countText.setTextColor(0xFFFFD800);
        countText.setTextSize(22);
        countText.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = DisplayUtil.dpToPx(6);
        addView(countText, countParams);
        setVisibility(INVISIBLE);
    }

    public boolean isIdle() {
        return currentGift == null;
    }

    public boolean isShowing(Gift gift) {
        return currentGift != null && currentGift.getGiftKey().equals(gift.getGiftKey());
    }

    public boolean isShowingFrom(int fromIdx, int giftId) {
        return currentGift != null && currentGift.getFromUserIdx() == fromIdx && currentGift.getGiftId() == giftId;
    }

    public void setAnim(boolean animate) {
        this.animate = animate;
    }

    /** Shows the gift, or adds it to the combo when the same gift is on this bar. */
    public void showGift(Gift gift) {
        if (isShowing(gift)) {
            count += Math.max(gift.getCount(), 1);
        } else {
            currentGift = gift;
            count = Math.max(gift.getCount(), 1);
            headView.setImage(gift.getHeadUrl());
            nameText.setText(gift.getFromName() + "\n" + gift.getName());
            Glide.with(getContext().getApplicationContext()).load(gift.getIcon()).into(giftIcon);
            setVisibility(VISIBLE);
            if (animate) {
                setTranslationX(-getWidth() - DisplayUtil.dpToPx(50));
                animate().translationX(0).setDuration(300).start();
            }
        }
        showCount("x" + count);
    }

    public void showLuckyWin(LuckyWin luckyWin) {
        showCount("x" + count + "  +" + luckyWin.getWinCount());
    }

    public void showGiftRain(GiftRain giftRain) {
        showCount("x" + count + "  \u00d7" + giftRain.getCount());
    }

    private void showCount(String text) {
        countText.setText(text);
        if (animate) {
            countText.setScaleX(1.8f);
            countText.setScaleY(1.8f);
            countText.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIME);
    }

    private void hideChannel() {
        currentGift = null;
        count = 0;
        if (animate) {
            animate().translationX(-getWidth()).setDuration(300).withEndAction(() -> setVisibility(INVISIBLE)).start();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public void clear() {
        removeCallbacks(hideRunnable);
        animate().cancel();
        currentGift = null;
        count = 0;
        setTranslationX(0);
        setVisibility(INVISIBLE);
    }

    /** Hears about the gift bar once it is laid out, e.g. to place other views relative to it. */
    public interface OnCurrentListener {
        default void onGiftChannelReady(GiftChannelLayout channelLayout) {
            setGiftChannelLayout(channelLayout);
        }

        default void setGiftChannelLayout(GiftChannelLayout channelLayout) {
        }
    }

    /** The same notice under the name the voice rooms use. */
    public interface CurrentListener {
        void setGiftChannel(GiftChannelLayout giftChannelLayout);
    }
}
