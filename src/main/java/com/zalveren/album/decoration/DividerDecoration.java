/*
 * Reserves a one-pixel gap after each item and then paints a line into that gap. getItemOffsets
 * adds the gap to the item's bounds, and onDraw fills it for every child currently attached. Both
 * test orientation the same way, so any value other than RecyclerView.VERTICAL is handled as
 * horizontal.
 */
package com.zalveren.album.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel light grey line after each item of the album list (under it for a vertical list, to
 * its right for a horizontal one).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Only the bottom edge grows, by 1 px; onDraw fills exactly this strip, from
            // child.getBottom() to child.getBottom() + 1, across the parent's width inside its
            // padding.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
