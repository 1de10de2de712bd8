/*
 * Draws a horizontal bar in three pill-shaped layers: a full-width background, the secondary
 * progress and then the primary progress. Each progress layer's right edge is its value's fraction
 * of max. The bar is barHeight tall and centred vertically. Width and height fall back to the
 * screen width and 20 dp when the parent leaves them open. Values and colours come from XML
 * attributes, and the progress setters redraw through postInvalidate, which can be called from any
 * thread.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalveren.miaolive.StyleableAttrIds;

public class ProgressBar extends View {

    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#ffff0000");
    private static final int DEFAULT_SECOND_PROGRESS_COLOR = Color.parseColor("#99ffffff");
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#4cffffff");

    private long progress;
    private long secondProgress;
    /**
     * Both progress values are divided by this and are not clamped to it.
     */
    protected long max;

    private int progressColor;
    private int secondProgressColor;
    private int backgroundColor;

    protected int viewWidth;
    protected int viewHeight;
    private int barHeight;

    protected RectF barRect;
    protected Paint paint;

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrIds.progressBarAttrs);

        // Indices follow StyleableAttrIds.progressBarAttrs. The bar height defaults to 2 dp.
        max = attributes.getInt(2, 100);
        progress = attributes.getInt(0, 0);
        secondProgress = attributes.getInt(3, 0);
        progressColor = attributes.getColor(1, DEFAULT_PROGRESS_COLOR);
        secondProgressColor = attributes.getColor(4, DEFAULT_SECOND_PROGRESS_COLOR);
        backgroundColor = attributes.getColor(6, DEFAULT_BACKGROUND_COLOR);
        barHeight = attributes.getDimensionPixelOffset(5, dpToPx(context, 2));

        attributes.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);

        // Starting sizes, used until the first onMeasure replaces them.
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        viewHeight = dpToPx(getContext(), 20);

        barRect = new RectF();
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 is 5.5 +
        // 0.5 = 6 px.
        return (int) (dp * scale + 0.5f);
    }

    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED keeps the default, AT_MOST caps it at the parent's limit, and EXACTLY takes
        // the parent's size. For example, a 1080 px default under AT_MOST 600 gives 600.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public long getSecondProgress() {
        return secondProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division happens before the float conversion, so an odd difference rounds down:
        // (55 - 6) / 2 = 24.
        float barTop = (viewHeight - barHeight) / 2;
        // Half the bar height as the corner radius gives fully rounded ends.
        int barMidY = barHeight / 2;
        barRect.set(0, barTop, viewWidth, barHeight + barTop);
        paint.setColor(backgroundColor);
        // Each later layer paints over the earlier one, so the primary progress stays visible
        // above the secondary.
        canvas.drawRoundRect(barRect, barMidY, barMidY, paint);
        paint.setColor(secondProgressColor);
        barRect.right = secondProgress * 1f / max * viewWidth;
        canvas.drawRoundRect(barRect, barMidY, barMidY, paint);
        paint.setColor(progressColor);
        // Progress 30 of max 100 on a 1080 px view ends at 324 px.
        barRect.right = progress * 1f / max * viewWidth;
        canvas.drawRoundRect(barRect, barMidY, barMidY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each pass starts from the screen width and 20 dp defaults, not from the previous
        // result.
        viewWidth = measureSize(getResources().getDisplayMetrics().widthPixels, widthMeasureSpec);
        viewHeight = measureSize(dpToPx(getContext(), 20), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setSecondProgress(long progress) {
        secondProgress = progress;
        postInvalidate();
    }

    public void setSecondProgress(float progress) {
        // Takes a fraction of max: 0.5 with max 100 stores 50.
        setSecondProgress((long) (progress * max));
    }
}
