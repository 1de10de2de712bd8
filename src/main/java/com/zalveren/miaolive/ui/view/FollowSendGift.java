package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.callback.GiftSelectListener;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.util.DisplayUtil;

/**
 * "Follow-send" button of a live room: the icon of the gift others are sending in a row, with how
 * many were sent; tapping it picks the same gift for the room's gift-select listener (which sends
 * it to the anchor) and pulses the icon.
 */
public class FollowSendGift extends RelativeLayout {

    private final PhotoView giftIcon;
    private final TextView countText;
    private GiftSelectListener listener;
    private Gift currentGift;

    public FollowSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DisplayUtil.dpToPx(44);
        giftIcon = new PhotoView(context, null);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.addRule(CENTER_IN_PARENT);
        addView(giftIcon, iconParams);
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setTextSize(10);
        countText.setGravity(Gravity.CENTER);
        countText.setBackgroundColor(0xAAFF4081);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(ALIGN_PARENT_TOP);
        countParams.addRule(ALIGN_PARENT_RIGHT);
        addView(countText, countParams);
        countText.setVisibility(GONE);
        setOnClickListener(v -> onTap());
    }

    public void setFollowGiftListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the gift with this id, if the gift list has it. */
    public void show(int giftId) {
        for (Gift gift : GiftManager.getInstance(getContext()).getGifts()) {
            if (gift.getGiftId() == giftId) {
                currentGift = gift;
                giftIcon.setImageURI(GiftManager.getInstance(getContext()).getGiftUri(giftId));
                setVisibility(VISIBLE);
                return;
            }
        }
    }

    public void updateCount(int count) {
        countText.setText(String.valueOf(count));
        countText.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setShown(boolean shown) {
        setVisibility(shown && currentGift != null ? VISIBLE : GONE);
    }

    /** Drops the gift shown and hides the button, e.g. when the room switches anchor. */
    public void cancel() {
        currentGift = null;
        updateCount(0);
        setVisibility(GONE);
    }

    private void onTap() {
        if (currentGift == null) return;
        if (listener != null) listener.onGiftSelected(currentGift);
        giftIcon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(50)
                .withEndAction(() -> giftIcon.animate().scaleX(1f).scaleY(1f).setDuration(50).start()).start();
    }
}
