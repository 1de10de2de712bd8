/*
 * Draws the drawable as a circle (type 1) or a rounded rectangle (type 2), with an optional
 * stroked border drawn inside or outside the image. For each draw, updateShader turns the drawable
 * into a BitmapShader scaled to the target size, and onDraw fills a circle or round rect with that
 * shader before stroking the border. onMeasure squares the view for circles and sets radius from
 * the diameter. onSizeChanged, updateBorder and setType work out dstRect and borderRect from the
 * current size and border settings. Only the type and radius are kept in saved instance state.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zalveren.miaolive.StyleableAttrIds;

/**
 * 自绘圆角图片，支持自定义边框
 * 类型：1 圆形，2 圆角矩形
 */
public class CircleImageView extends PhotoView {

    private Paint bitmapPaint;
    private BitmapShader bitmapShader;
    private Matrix shaderMatrix;
    private RectF dstRect;

    /**
     * Corner radius in pixels for type 2. For type 1, onMeasure overwrites it with half the
     * diameter.
     */
    private int radius;
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private float borderRadius;
    private final Paint borderPaint = new Paint();
    private final RectF borderRect = new RectF();
    private int borderType;
    private boolean borderInside;

    /**
     * The shorter measured side, set only for circles in onMeasure, and zero until then.
     */
    private int diameter;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.CircleImageView);
        // The radius defaults to 10dp, the type to 1 (circle), the border width to 0, the color to
        // black, and the border is drawn outside.
        this.radius = a.getDimensionPixelSize(6, dpToPx(10));

        this.borderType = a.getInt(7, 1);
        this.borderWidth = a.getDimensionPixelSize(2, 0);
        this.borderColor = a.getColor(0, Color.BLACK);
        this.borderInside = a.getBoolean(1, false);

        a.recycle();

        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Largest square centred inside the padding. For example, a 100x60 view with no padding gives
     * d = 60 and the square (20, 0, 80, 60).
     */
    private RectF computeDrawRect() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int d = Math.min(w, h);
        float dx = getPaddingLeft() + (w - d) / 2.0f;
        float dy = getPaddingTop() + (h - d) / 2.0f;
        return new RectF(dx, dy, dx + d, dy + d);
    }

    /**
     * Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size. A drawable
     * with no intrinsic size returns null, and then nothing is shaded.
     */
    private Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }

        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return null;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, width, height);
        d.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) return;

        // The shader is rebuilt on every draw, so a new drawable takes effect with no extra call.
        // With REPEAT, any area the scaled bitmap does not reach is filled with tiles.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        float scale = 1.0f;
        if (borderType == 1) {
            int extent = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The bitmap's shorter side is scaled to the inner diameter. For example, a diameter
            // of 100 with a 4px outside border and a 200x300 bitmap gives 92 / 200 = 0.46.
            scale = (borderInside ? diameter : diameter - borderWidth * 2) * 1.0f / extent;
        } else if (borderType == 2) {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                int width = (borderInside ? getWidth() : getWidth() - borderWidth * 2);
                int height = (borderInside ? getHeight() : getHeight() - borderWidth * 2);
                // Taking the larger ratio makes the bitmap cover both dimensions, so some of it is
                // cropped rather than leaving gaps. The shader stays anchored at the top-left.
                scale = Math.max(width * 1.0f / (bitmap.getWidth()), height * 1.0f / (bitmap.getHeight()));
            }
        }
        shaderMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(bitmapShader);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // updateShader uses diameter and the view size, so it has to run after measure and layout.
        updateShader();
        if (borderType == 2) {
            if (borderWidth > 0) {
                if (borderInside) {
                    canvas.drawRoundRect(dstRect, radius, radius, bitmapPaint);
                    canvas.drawRoundRect(borderRect, radius - borderWidth / 2, radius - borderWidth / 2, borderPaint);
                } else {
                    canvas.save();
                    // dstRect has been moved back to the origin, so this translation puts the
                    // image inside the border. The corner radius shrinks by the border width so
                    // the curve stays parallel to the border's.
                    canvas.translate(borderWidth, borderWidth);
                    canvas.drawRoundRect(dstRect, radius - borderWidth, radius - borderWidth, bitmapPaint);
                    canvas.restore();
                    canvas.drawRoundRect(borderRect, radius - borderWidth / 2, radius - borderWidth / 2, borderPaint);
                }
            } else {
                canvas.drawRoundRect(dstRect, radius, radius, bitmapPaint);
            }
        } else {
            canvas.save();
            float border = borderWidth;
            // The image circle is centred at half the diameter, and an outside border shrinks its
            // radius by the border width after translating.
            float x = diameter / 2, y = diameter / 2;
            float r = radius;
            if (!borderInside && border > 0) {
                canvas.translate(border, border);
                x -= border;
                y -= border;
                r -= border;
            }
            canvas.drawCircle(x, y, r, bitmapPaint);
            canvas.restore();
            if (border > 0) {
                // The stroke is centred on borderRadius, so half of it falls on each side of that
                // circle.
                canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.borderType == 1) {
            // A zero diameter, as in the first pass with no size, keeps the size super measured
            // and leaves radius as it was.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            if (diameter == 0) return;
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only a Bundle produced by onSaveInstanceState is unpacked. Any other state goes
            // straight to super.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            this.borderType = bundle.getInt("state_type");
            this.radius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        // The border width and color are not saved, so after a restore they come from the XML
        // attributes again.
        bundle.putInt("state_type", borderType);
        bundle.putInt("state_border_radius", radius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.borderType == 2) {
            this.dstRect = new RectF(0, 0, w, h);
            if (borderWidth > 0 && !borderInside) {
                // Shrinking and then shifting back gives a rect the size of the inner area, placed
                // at the origin. For example, with w = 100, h = 80 and border 4, the result is (0,
                // 0, 92, 72).
                dstRect.inset(borderWidth, borderWidth);
                dstRect.offset(-borderWidth, -borderWidth);
            }
            borderRect.set(0, 0, w, h);
            // Inset by half the stroke, so a stroke centred on this rect stays fully inside the
            // view.
            borderRect.inset(borderWidth / 2, borderWidth / 2);
        } else {
            borderRect.set(computeDrawRect());
            // The border circle's radius is half the shorter side of the centred square, minus
            // half the border width.
            borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);
        }
    }

    public void updateBorder(int newBorderWidth, int newBorderColor) {
        // Returns early when neither value changes, so no redraw is made.
        if (this.borderWidth == newBorderWidth && this.borderColor == newBorderColor) return;

        if (this.borderWidth != newBorderWidth) {
            this.borderWidth = newBorderWidth;
            this.borderPaint.setStrokeWidth(newBorderWidth);
            // The geometry is worked out again from the current size, the same way onSizeChanged
            // does it, because onSizeChanged will not run when only the border changes.
            this.borderRadius = Math.min((computeDrawRect().height() - newBorderWidth) / 2.0f, (computeDrawRect().width() - newBorderWidth) / 2.0f);
            this.dstRect = new RectF(0, 0, getWidth(), getHeight());

            if (borderWidth > 0 && !borderInside) {
                dstRect.inset(borderWidth, borderWidth);
                dstRect.offset(-borderWidth, -borderWidth);
            }
            borderRect.set(borderType == 2 ? new RectF(0, 0, getWidth(), getHeight()) : computeDrawRect());
            borderRect.inset(borderWidth / 2, borderWidth / 2);
        }

        if (this.borderColor != newBorderColor) {
            this.borderColor = newBorderColor;
            this.borderPaint.setColor(newBorderColor);
        }

        invalidate();
    }

    public void setBorderColor(int color) {
        updateBorder(borderWidth, color);
    }

    public void setBorderWidth(int width) {
        updateBorder(width, borderColor);
    }

    public void setRadius(int r) {
        if (this.borderType == 1) return;

        // The argument is taken in dp and changed to pixels before comparing, and circles ignore
        // it because their radius follows their size.
        r = dpToPx(r);
        if (this.radius != r) {
            this.radius = r;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.borderType != type) {
            this.borderType = type;
            // Any value other than 1 or 2 falls back to a circle.
            if (this.borderType != 2 && this.borderType != 1) {
                this.borderType = 1;
            }
            if (this.borderType == 2) {
                this.dstRect = new RectF(0, 0, getWidth(), getHeight());
                if (borderWidth > 0 && !borderInside) {
                    dstRect.inset(borderWidth, borderWidth);
                    dstRect.offset(-borderWidth, -borderWidth);
                }
                borderRect.set(0, 0, getWidth(), getHeight());
                borderRect.inset(borderWidth / 2, borderWidth / 2);
            }
            // requestLayout makes onMeasure run again, so it can square the view, or stop squaring
            // it, for the new type.
            requestLayout();
        }
    }
}
