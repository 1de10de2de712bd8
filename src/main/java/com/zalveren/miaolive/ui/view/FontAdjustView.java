/*
 * Lays out a small label, a SeekBar with one step per SIZES entry and a large label in one row.
 * The step index maps straight into SIZES, so progress 0 is 12 sp and progress 4 is 20 sp.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalveren.miaolive.util.DisplayUtil;

/**
 * Slider for the public-chat font size with five steps, 12 to 20 sp, between a small and a large
 * "A". Moving it reports the new size (in sp) to the listener.
 */
public class FontAdjustView extends LinearLayout {

    /**
     * The slider's max is derived from this array's length, so adding a size adds a step.
     */
    static final int[] SIZES = {12, 14, 16, 18, 20};

    private final SeekBar seekBar;
    private FontSizeChangeListener listener;

    public FontAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        TextView small = new TextView(context);
        small.setText("A");
        small.setTextSize(SIZES[0]);
        addView(small);
        seekBar = new SeekBar(context);
        seekBar.setMax(SIZES.length - 1);
        // The slider starts at step 1, which is 14 sp, until setFontSize moves it.
        seekBar.setProgress(1);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView large = new TextView(context);
        large.setText("A");
        large.setTextSize(SIZES[SIZES.length - 1]);
        addView(large);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are reported; the setProgress call in setFontSize arrives with
                // fromUser false.
                if (fromUser && listener != null) {
                    listener.onFontSizeChanged(SIZES[progress]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setOnFontChangeListener(FontSizeChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the slider to the step nearest to the size, without reporting it. */
    public void setFontSize(float size) {
        // The strict < makes ties keep the lower step: 15 is as far from 14 as from 16 and maps to
        // step 1 (14 sp), 17.5 maps to step 3 (18 sp), and sizes past either end clamp to step 0
        // or step 4.
        int best = 0;
        for (int i = 1; i < SIZES.length; i++) {
            if (Math.abs(SIZES[i] - size) < Math.abs(SIZES[best] - size)) best = i;
        }
        seekBar.setProgress(best);
    }

    public interface FontSizeChangeListener {
        /**
         * Despite its name, level carries the size in sp taken from SIZES.
         */
        void onFontSizeChanged(int level);
    }
}
