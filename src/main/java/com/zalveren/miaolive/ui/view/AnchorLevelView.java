/*
 * Shows an anchor's numeric level as a small fixed-size badge with white text in a custom asset
 * font. Its background tier depends on the level, and a level of zero hides the badge entirely.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.DisplayUtil;

public class AnchorLevelView extends AppCompatTextView {

    private Context context;

    public AnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(6.5f);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/starLevelFont.ttf");
        setTypeface(font);
    }


    /**
     * Background tiers: 1–30, 31–45, 46–60, 61–75, and above 75. For example, level 50 falls in
     * the third tier. A negative level is not zero, so it is shown with the first tier.
     */
    public void setLevel(int level) {
        if (level == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (level <= 30) {
            setBackgroundResource(R.drawable.bg_anchor_level1);
        } else if (level <= 45) {
            setBackgroundResource(R.drawable.bg_anchor_level2);
        } else if (level <= 60) {
            setBackgroundResource(R.drawable.bg_anchor_level3);
        } else if (level <= 75) {
            setBackgroundResource(R.drawable.bg_anchor_level4);
        } else {
            setBackgroundResource(R.drawable.bg_anchor_level5);
        }
        // A single-digit level gets 20dp of left padding and two or more digits get 17dp. This
        // keeps the shorter number visually placed inside the badge artwork.
        if (level < 10) {
            setPadding(DisplayUtil.dpToPx(20), 0, 0, 0);
        } else {
            setPadding(DisplayUtil.dpToPx(17), 0, 0, 0);
        }

        setText(String.valueOf(level));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size from `super` is replaced with a fixed 31×14dp, so the layout params and text
        // length never change the badge size.
        setMeasuredDimension(DisplayUtil.dpToPx(31), DisplayUtil.dpToPx(14));
    }
}
