/*
 * Reserves and paints a one-pixel divider for every item, including the last one. getItemOffsets
 * leaves a gap below each child in the vertical case, or to its right otherwise, and onDraw fills
 * exactly that gap with the gray_40 paint. Any orientation other than RecyclerView.VERTICAL takes
 * the horizontal branch.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;

/**
 * One-pixel grey line between list items; orientation 1 (vertical list) draws a line under each
 * item, 0 (horizontal list) draws one to the right of each item.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;
    private final int size = 1;

    public ColorDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.gray_40));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // The gap reserved by getItemOffsets begins at the child's bottom edge, so the
                // line lands inside it. It spans the list's width minus its side padding.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight();
                // Same placement rule turned sideways: starting at the child's right edge, running
                // the list's height minus top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
