/*
 * Shows one gift at a time from the shared SelectedGiftManager list and sends it when the view is
 * tapped. Gifts come in through onGiftReceived and leave through onGiftRemoved. With two or more
 * gifts, a runnable that reposts itself rotates the icon every 3 seconds, and currentGift holds
 * the entry on screen. A tap hides the tip, hands currentGift to the GiftSendListener and plays a
 * short pulse. The child views are only looked up in onFinishInflate, so these calls must come
 * after inflation.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.GiftSendListener;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.manager.SelectedGiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.util.KvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterceptSendGift extends RelativeLayout {
    /**
     * Moves to the gift after currentGift, wrapping to the first one. It reposts itself only while
     * more than one gift remains.
     */
    private final Runnable autoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            List<Gift> giftSenderList = SelectedGiftManager.getInstance().getGifts();
            // indexOf gives -1 when currentGift is no longer listed, so the next index becomes 0.
            int currentIndex = giftSenderList.indexOf(currentGift);
            if (!showNextGift(currentIndex, giftSenderList)) return;
            // auto switch again if not only one
            if (giftSenderList.size() > 1) {
                postDelayed(this, 3000);
            }
        }
    };
    private PhotoView giftIcon;
    private TextView tipView;

    private GiftSendListener sectionGiftListener;
    private AnimatorSet animatorSet;
    private Gift currentGift;

    public InterceptSendGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptSendGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this::onTipClick);
    }

    private void onTipClick(View view) {
        tipView.setVisibility(GONE);
        playGiftAnimation();
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
    }

    private void playGiftAnimation() {

        if (currentGift == null) return;

        List<Gift> giftList = SelectedGiftManager.getInstance().getGifts();

        if (giftList.size() == 0) return;

        // restart the auto switch if not only one
        if (giftList.size() > 1) {
            // Removing the callback first keeps a single pending switch, and each tap pushes the
            // next rotation a full 3 seconds out.
            removeCallbacks(autoSwitchRunnable);
            postDelayed(autoSwitchRunnable, 3000);
        }

        if (sectionGiftListener != null) {
            sectionGiftListener.onGiftSent(currentGift);
        }

        // Built once and reused: a 100 ms scale of the icon from 1.0 to 1.1 and back.
        if (animatorSet == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1.0F, 1.1F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1.0F, 1.1F, 1.0F);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // Cancelling first makes rapid taps restart the pulse from its first keyframe.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet.start();
    }

    private boolean showNextGift(int currentIndex, List<Gift> giftSenderList) {
        if (giftSenderList.size() == 0) return false;
        //next icon
        int nextIndex = currentIndex + 1;
        // start from begin when show end
        if (nextIndex >= giftSenderList.size()) {
            nextIndex = 0;
        }
        // update current gift
        currentGift = giftSenderList.get(nextIndex);
        giftIcon.setImageURI(GiftManager.getInstance(getContext()).getGiftUri(currentGift.getGiftId()));
        return true;
    }

    public void clearGift() {
        SelectedGiftManager.getInstance().clear();
        removeCallbacks(autoSwitchRunnable);
        currentGift = null;
        setVisibility(GONE);
    }

    public void onGiftRemoved(int giftId) {
        SelectedGiftManager sectionGiftManager = SelectedGiftManager.getInstance();
        List<Gift> giftSenderList = sectionGiftManager.getGifts();
        if (giftSenderList.size() <= 0) return;
        // Taken before removal, so it still gives the removed gift's position.
        int currentIndex = giftSenderList.indexOf(currentGift);
        Gift removedGift = sectionGiftManager.removeGift(giftId);
        // if current gift is the removing one, choose another one if not only
        if (removedGift == currentGift) {
            // Only the exact object held in currentGift matches. The pending switch is cancelled
            // so the replacement gets a full interval.
            removeCallbacks(autoSwitchRunnable);
            // Passing currentIndex - 1 makes showNextGift pick currentIndex, the slot the removed
            // gift held, and it wraps to 0 past the end.
            showNextGift(currentIndex - 1, giftSenderList);
            // auto switch again if not only one
            if (giftSenderList.size() > 1) {
                postDelayed(autoSwitchRunnable, 3000);
            }
        }

        // Once the list is empty, the whole view is cleared and hidden.
        if (giftSenderList.size() > 0) return;
        else {
            clearGift();
        }
    }

    public void onGiftReceived(int giftId) {

        SelectedGiftManager sectionGiftManager = SelectedGiftManager.getInstance();

        if (!sectionGiftManager.addGift(giftId)) return;

        int size = sectionGiftManager.getGifts().size();
        // Only the first gift sets the icon and makes the view visible. Later gifts just join the
        // rotation, and only size 2 starts it, because after that the runnable keeps itself going.
        if (size > 1) {
            // start switching when the second gift arrives
            if (size == 2) postDelayed(autoSwitchRunnable, 3000);
            return;
        }

        currentGift = sectionGiftManager.getGift(giftId);
        setVisibility(VISIBLE);
        giftIcon.setImageURI(GiftManager.getInstance(getContext()).getGiftUri(giftId));

        // The date, formatted in the default locale, is the KvStore key. A new day gives a fresh
        // key, which defaults to true.
        String format = SimpleDateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        boolean isFirstSectionGift = KvStore.getBoolean(format, true);

        // show the tip only once per day
        if (isFirstSectionGift) {
            KvStore.putBoolean(format, false);
            tipView.setVisibility(VISIBLE);
            postDelayed(this::hideTip, 1500);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until inflation finishes, giftIcon and tipView are null, and every method that touches
        // them depends on this lookup.
        giftIcon = findViewById(R.id.sd_intercept_gift_icon);
        tipView = findViewById(R.id.tv_intercept_tip);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // On touch down the parent is asked not to intercept the rest of the gesture, so an
        // enclosing scrolling container can't take the tap from this view.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setSectionGiftListener(GiftSendListener giftSendListener) {
        sectionGiftListener = giftSendListener;
    }
}
