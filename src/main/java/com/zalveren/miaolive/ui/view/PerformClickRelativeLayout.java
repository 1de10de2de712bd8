package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PerformClickRelativeLayout extends RelativeLayout {

    public PerformClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // performClick runs on every touch event, including DOWN, MOVE and UP, so the click
        // listener can fire several times per gesture.
        performClick();
        return super.onTouchEvent(event);
    }

    public PerformClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
