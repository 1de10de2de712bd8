/*
 * Clips the image drawing to a rounded rectangle with 6 dp corners; the path is rebuilt in each
 * onDraw from the current size.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalveren.miaolive.util.DisplayUtil;

/**
 * ImageView whose content is clipped to a rectangle with 6dp rounded corners.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dpToPx(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image content, so the canvas leaves with its
        // previous clip. The background is drawn before onDraw, so it is not rounded.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
