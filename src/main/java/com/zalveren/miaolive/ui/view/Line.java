/*
 * Fills the area inside its padding with a translucent black rounded rectangle, making a divider
 * whose thickness comes from the view's size and padding.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Line extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect;

    public Line(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Line(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#1a000000"));
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // Recomputed on every draw from the current size and padding, so resizing needs no extra
        // bookkeeping.
        rect.left = getPaddingLeft();
        rect.right = viewWidth - getPaddingRight();
        rect.top = getPaddingTop();
        rect.bottom = viewHeight - getPaddingBottom();

        // A 1 px corner radius only slightly rounds the ends.
        canvas.drawRoundRect(rect, 1, 1, paint);
    }
}
