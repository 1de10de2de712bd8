/*
 * Stacks two centred TextViews vertically: a bold 16sp black number above a 12sp grey label. The
 * label's first text comes from the layout's android:text, and callers then set each line on its
 * own through setText and setTextNum.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number on the first line (bold) and its label on the second line, e.g. a fans count.
 */
public class TwoLineTextView extends LinearLayout {

    private final TextView numText;
    private final TextView labelText;

    /**
     * Code-built instances pass null attributes, so the label starts without layout text.
     */
    public TwoLineTextView(Context context) {
        this(context, null);
    }

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        numText = new TextView(context);
        numText.setTextSize(16);
        numText.setTextColor(Color.BLACK);
        numText.setTypeface(Typeface.DEFAULT_BOLD);
        numText.setGravity(Gravity.CENTER);
        labelText = new TextView(context);
        labelText.setTextSize(12);
        labelText.setTextColor(Color.GRAY);
        labelText.setGravity(Gravity.CENTER);
        addView(numText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The label is the layout's android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Index 0 is android.R.attr.text, the only attribute requested; the array is recycled once
        // it is read.
        labelText.setText(a.getText(0));
        a.recycle();
    }

    /**
     * Changes the label line, not the number.
     */
    public void setText(CharSequence text) {
        labelText.setText(text);
    }

    /**
     * Sets the bold first line, shown as given with no formatting.
     */
    public void setTextNum(CharSequence num) {
        numText.setText(num);
    }
}
