/*
 * Barrage item container whose measured width is not bounded by its parent.
 */
package com.zalveren.miaolive.ui.view.homeBarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeBarrage extends RelativeLayout {
    public HomeBarrage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBarrage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the width mode with UNSPECIFIED, so the content is measured at its natural
        // width and a long message is not squeezed to the lane's width.
        int measureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        super.onMeasure(measureSpec, heightMeasureSpec);
    }

}
