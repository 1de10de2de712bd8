package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.Random;

/**
 * Opening animation of a split red packet: each updateAnimation step drops one more coin (or red
 * packet when not in coin mode) across the packet's width; after the last step the dismiss
 * listener runs.
 */
public class SBRedPacketRelativeLayout extends RelativeLayout {

    private static final int STEPS = 30;

    private final Random random = new Random();
    private boolean jinbi;
    private int step;
    private DialogInterface.OnDismissListener dismissListener;

    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJinbi(boolean jinbi) {
        this.jinbi = jinbi;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void updateAnimation(int redWidth) {
        int size = DisplayUtil.dpToPx(24);
        ImageView coin = new ImageView(getContext());
        coin.setImageResource(jinbi ? R.drawable.coin : R.drawable.red_normal);
        addView(coin, new LayoutParams(size, size));
        coin.setX(random.nextInt(Math.max(redWidth - size, 1)));
        coin.animate().translationY(getHeight() > 0 ? getHeight() : DisplayUtil.dpToPx(300)).setDuration(600).start();
        step++;
        if (step >= STEPS) {
            step = 0;
            if (dismissListener != null) dismissListener.onDismiss(null);
        }
    }
}
