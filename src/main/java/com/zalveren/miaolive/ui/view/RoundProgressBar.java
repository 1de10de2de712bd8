/*
 * Draws a faint full circle and a white arc covering progress / max of a full turn, starting at
 * the top and going clockwise. setProgress caps the value at max and asks for a redraw through
 * postInvalidate, which works from any thread. The getters and setters are synchronized on the
 * view.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalveren.miaolive.util.DisplayUtil;

/**
 * Circular progress ring: a faint full circle with an arc for progress / max drawn clockwise
 * from the top (the splash-ad countdown and the week-star progress).
 */
public class RoundProgressBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DisplayUtil.dpToPx(2);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.WHITE);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) throw new IllegalArgumentException("max not less than 0");
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) throw new IllegalArgumentException("progress not less than 0");
        // Values above max are stored as max, so 150 with max 100 draws a full circle.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the whole stroke stays inside the view bounds.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, backPaint);
        // With max 0 only the back circle is drawn, which avoids dividing by zero.
        if (max > 0) {
            // -90 degrees is the top of the circle; 25 of 100 sweeps 90 degrees clockwise.
            canvas.drawArc(oval, -90, 360f * progress / max, false, arcPaint);
        }
    }
}
