package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The barrage track of a live room. Barrages belong to the anchor being watched: switching to
 * another anchor clears the ones still crossing.
 */
public class BarrageControlLayout extends BarrageLayout {

    private int anchorIdx;

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchAnchor(int anchorIdx) {
        if (this.anchorIdx == anchorIdx) return;
        this.anchorIdx = anchorIdx;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
