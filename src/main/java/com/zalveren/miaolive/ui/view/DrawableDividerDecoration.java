/*
 * Pairs an offset with a drawing pass. getItemOffsets leaves 1px below each item whose adapter
 * position is before the last one. onDraw paints the ColorDrawable into that gap, from the left
 * padding plus 15dp to the right edge minus padding.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.DisplayUtil;

/**
 * Divider drawn from a drawable under every item of a vertical list except the last one, inset
 * 15dp on the left.
 */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;
    private final int inset;

    public DrawableDividerDecoration(Context context) {
        divider = new ColorDrawable(ContextCompat.getColor(context, R.color.gray_40));
        height = 1;
        inset = DisplayUtil.dpToPx(15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0–3 get a 1px gap and position 4 gets none. A view mid-removal
        // reports NO_POSITION (-1), which is below the bound, so it keeps its gap.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        // Counts children on screen, so the last visible child gets no line even when more items
        // follow in the adapter.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
