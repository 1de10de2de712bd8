/*
 * Draws the video view clipped to a circle with a thin white ring around it. dispatchDraw renders
 * the children into an offscreen layer, strokes the border, then erases the four corners with
 * DST_OUT paths before the layer is composited back, so the cut also applies to the video frames.
 * The corner radius is recomputed in drawBorder on every frame as half the width, which is why
 * drawBorder must run before the corner calls.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoCircularView extends TXCloudVideoView {
    private float borderWidth;
    private int borderColor;
    /**
     * Set from the current width in drawBorder on each frame; it is zero before the first draw,
     * which makes the corner methods draw nothing.
     */
    private float cornerRadius;
    private Paint borderPaint;

    public VideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 1.0F;//边框宽度
        borderColor = Color.WHITE;//边框颜色
        initPaints();
    }

    private Paint clipPaint;
    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true); // Anti Alias
        borderPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases whatever the corner paths cover
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Plain paint for the layer, so the finished layer is drawn over the parent normally.
        clipPaint = new Paint();
        clipPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer lets DST_OUT erase only this view's pixels rather than whatever lies
        // beneath the view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clipPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        drawBorder(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * Erases the area between the top-left corner and a quarter arc of radius cornerRadius. The
     * path runs along the two corner edges, then arcs from (r,0) counterclockwise to (0,r). The
     * other three corners mirror this with their own arc start angles.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
            path.close();

            canvas.drawPath(path, borderPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
            path.close();

            canvas.drawPath(path, borderPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
            path.close();

            canvas.drawPath(path, borderPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - cornerRadius);
            path.lineTo(0, height);
            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
            path.close();

            canvas.drawPath(path, borderPaint);
        }
    }

    private void drawBorder(Canvas canvas) {
        // Worked example: a 200x200 view gives w = h = 100, so the corners are cut with radius 100
        // and a circle of radius 100 is stroked at (100,100). A 200x300 view still sets
        // cornerRadius to 100 but returns early, giving rounded corners with no ring.
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        float radius = w;
        cornerRadius = radius;
        if (borderWidth == 0) {
            return;
        }

        if (w != h || radius != radius) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke is centred on the circle's edge, so half of the 1 px width falls outside the
        // view bounds.
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(radius, h, radius, paint);
    }
}
