/*
 * Draws an on/off switch from two bitmaps: a background and a slider drawn at x 0 when off or at
 * maxOffset when on. The bitmaps and sizes come from XML attributes; a size of 0 falls back to the
 * bitmap's own size. onMeasure always reports that size. A touch-down flips the state through
 * toggle, which also notifies the listener and redraws.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalveren.miaolive.StyleableAttrIds;

public class SlideSwitch extends View implements View.OnTouchListener {
    private boolean checked = false;

    // 布局大小
    private int height;
    private int width;

    // 滑块的宽
    private int slideWidth;

    // 滑动最大距离
    private int maxOffset;

    // 当前X偏移量
    private int currentX = 0;
    private int downX;
    private int lastX;
    private int offset;
    private OnChangeListener listener = null;

    // 各种对象
    private Paint paint;
    private Bitmap bgBitmap;
    private Bitmap slideBitmap;
    private Context context;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 初始化画笔
        initPaint();
        // 加载属性
        loadAttributes(attrs);
    }

    // 初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 设置监听事件
        this.setOnTouchListener(this);
    }

    // 切换
    public void toggle() {
        // Flips checked, moves the slider to match the new state, notifies the listener with that
        // state and then redraws.
        if (checked) {
            currentX = 0;
        } else {
            currentX = maxOffset;
        }
        checked = !checked;
        if (checked) {
            currentX = maxOffset;
            checked = true;
        } else {
            currentX = 0;
            checked = false;
        }
        if (listener != null) {
            listener.onChanged(SlideSwitch.this, checked);
        }
        invalidate();
        offset = 0;
    }

    // 载入属性
    public void loadAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableAttrIds.SlideSwitch);
        // 加载背景图
        int bgId = a.getResourceId(0, 0);
        // Both bitmap resource ids default to 0 when the attribute is absent.
        int slideId = a.getResourceId(1, 0);
        bgBitmap = BitmapFactory.decodeResource(this.getResources(), bgId);
        slideBitmap = BitmapFactory.decodeResource(this.getResources(), slideId);
        // 自定义布局大小
        width = (int) a.getDimension(5, 0);
        height = (int) a.getDimension(4, 0);
        // 滑块大小
        slideWidth = (int) a.getDimension(3, 0);
        // 如果为0 则默认原图大小
        if (width == 0) {
            width = bgBitmap.getWidth();
        }
        if (height == 0) {
            height = bgBitmap.getHeight();
        }
        if (slideWidth == 0) {
            slideWidth = slideBitmap.getWidth();
        }
        // 设置缩放比例
        bgBitmap = Bitmap.createScaledBitmap(bgBitmap, width, height, true);
        // The slider keeps its own width but is stretched to the switch's full height.
        slideBitmap = Bitmap.createScaledBitmap(slideBitmap, slideWidth, height, true);
        // 最大允许滑动的距离
        maxOffset = width - slideWidth;

        // The TypedArray is recycled only after every value has been read.
        a.recycle();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景图
        canvas.drawBitmap(bgBitmap, 0, 0, paint);
        // 绘制滑动按钮
        canvas.drawBitmap(slideBitmap, currentX, 0, paint);
    }

    // view测量自身大小,重写布局大小,
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so wrap_content and match_parent both produce
        // the attribute or bitmap size.
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN is handled. Returning true consumes the rest of the gesture, so each
        // tap flips the switch exactly once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX()获取的是相对当前view左上角的X坐标
                downX = (int) event.getX();
                // 记录按下的坐标
                lastX = (int) event.getX();
                currentX = maxOffset;
                // toggle sets currentX again from the new state, so the slider ends up at the
                // position matching checked.
                toggle();
                break;
        }
        return true;
    }

    public void setOnChangeListener(OnChangeListener l) {
        listener = l;
    }

    /**
     * Called after every toggle, whether it came from a tap or from code, and receives the new
     * checked state.
     */
    public interface OnChangeListener {
        public void onChanged(SlideSwitch slide, boolean checkState);
    }
}
