/*
 * Single lane of scrolling barrage items. Each added HomeBarrage slides at a fixed speed from the
 * right edge to just past the left edge, then is removed. getNextTime tells a scheduler how many
 * seconds remain until the newest item has fully entered the lane. Running animators are kept so
 * that detaching can cancel them and empty the lane.
 */
package com.zalveren.miaolive.ui.view.homeBarrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.ArrayList;

public class BarrageRelayout extends RelativeLayout {
    private float speed;
    private final int lanes = 10;
    private float containerWidth = 0;
    private boolean detached;
    ArrayList<ObjectAnimator> animators = new ArrayList<>();

    public BarrageRelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageRelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Speed in pixels per second is 158dp divided by lanes. At a density of 2 that is 316 / 10
        // = 31.6 px/s.
        speed = DisplayUtil.dpToPx(158.0F) / lanes;
    }

    private void layoutAndAnimate(HomeBarrage barrage) {
        containerWidth = getWidth();
        animateBarrage(barrage);
    }

    private void animateBarrage(HomeBarrage barrage) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // The duration covers the lane width plus the item width at the fixed speed. A 1080 px
        // lane and a 200 px item at 31.6 px/s take 1280 / 31.6 ≈ 40.5 s.
        objectAnimator.setDuration((long) (((containerWidth + measureBarrage(barrage)) / speed) * 1000f));
        objectAnimator.setPropertyName("translationX");
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setTarget(barrage);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling on detach also fires this callback. The flag stops it from changing
                // the list while onDetachedFromWindow is iterating over it.
                if (!detached) {
                    BarrageRelayout.this.removeView(barrage);
                    animators.remove(objectAnimator);
                }
            }
        });
        animators.add(objectAnimator);
        objectAnimator.setFloatValues(containerWidth, -measureBarrage(barrage));
        objectAnimator.start();
    }

    public float measureBarrage(HomeBarrage barrage) {
        TextView textView = barrage.findViewById(R.id.tv_text);
        Paint paint = textView.getPaint();
        CharSequence text = textView.getText();
        // Text width, truncated to whole pixels, plus a fixed 30dp. An empty text measures as 30dp
        // alone.
        return TextUtils.isEmpty(text) ?
                DisplayUtil.dpToPx(30.0F) : (int) paint.measureText(text.toString()) + DisplayUtil.dpToPx(30.0F);
    }

    public void showBarrage(HomeBarrage barrage) {
        // Before the first layout the width is 0. Animation is then deferred until after layout,
        // when the width is read again.
        if (containerWidth == 0) {
            containerWidth = getWidth();
        }
        if (containerWidth == 0) {
            this.post(() -> BarrageRelayout.this.layoutAndAnimate(barrage));
        } else {
            animateBarrage(barrage);
        }
    }

    public void addBarrage(HomeBarrageData data) {
        HomeBarrage barrage = (HomeBarrage) View.inflate(getContext(), R.layout.view_home_barrage, null);
        CircleImageView headImage = barrage.findViewById(R.id.iv_user_head);
        TextView text = barrage.findViewById(R.id.tv_text);
        headImage.setImage(data.getSzPhoto());
        text.setText(data.getContent());
        addView(barrage);
        showBarrage(barrage);
    }

    public int getNextTime() {
        int count = getChildCount();

        if (count > 0) {
            View lastView = getChildAt(count - 1);
            if (lastView instanceof HomeBarrage) {
                HomeBarrage homeBarrage = (HomeBarrage) lastView;
                // Distance by which the newest item's tail still sits past the right edge,
                // converted to seconds and rounded up. For example, x 1000 and width 200 in a 1080
                // lane give 120 / 31.6 = 3.8, so 4. Zero or less means the lane has room now.
                float remainingDistance = lastView.getX() + measureBarrage(homeBarrage) - containerWidth;
                return (int) Math.ceil(remainingDistance / speed);
            }
        }
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
        for (ObjectAnimator ani : animators) {
            ani.cancel();
        }
        animators.clear();
        removeAllViews();
    }
}
