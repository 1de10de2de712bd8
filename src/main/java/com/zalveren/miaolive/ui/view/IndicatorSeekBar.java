/*
 * Keeps a text label lined up above a seek bar's position, with both views inflated from one
 * layout. The label's left margin from the layout is kept as a base. showProgress waits for the
 * next global layout before it measures the track, because the progress drawable only has bounds
 * after layout.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;

public class IndicatorSeekBar extends LinearLayout {

    /**
     * Width of one "0" glyph in the label's paint. It is measured again on every reposition and
     * added to the margin as a fixed extra offset.
     */
    int textWidth;
    int baseMargin;
    Rect textBounds = new Rect();
    TextPaint textPaint;
    android.widget.SeekBar seekBar;
    TextView progressText;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_indicator_seekbar, this);

        progressText = findViewById(R.id.isb_progress);
        seekBar = findViewById(R.id.isb_seekbar);
        LayoutParams sourceParams = (LayoutParams) progressText.getLayoutParams();
        // Read once, so every reposition starts from the layout's own margin instead of adding to
        // the margin set last time.
        baseMargin = sourceParams.leftMargin;
        textPaint = progressText.getPaint();
    }

    // moves the progress label along the track once the seek bar has been laid out
    public void showProgress(int progress) {
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so later layout passes don't move the label again.
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect bounds = seekBar.getProgressDrawable().getBounds();
                LayoutParams progressParams = (LayoutParams) progressText.getLayoutParams();
                progressText.setText(progress + "");
                textPaint.getTextBounds("0", 0, 1, textBounds);
                textWidth = textBounds.width();
                // Track width times the seek bar's own progress fraction, plus base margin and
                // glyph width. For example, a 600 px track at 25 of 100 with base 10 and glyph 12
                // gives 150 + 10 + 12 = 172. The text comes from the argument, while the position
                // uses seekBar.getProgress().
                int marginLeft = bounds.width() * seekBar.getProgress() / seekBar.getMax() + baseMargin + textWidth;
                progressParams.leftMargin = marginLeft;
                progressText.setLayoutParams(progressParams);
            }
        });
    }

    public android.widget.SeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnSeekBarChangeListener(android.widget.SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
