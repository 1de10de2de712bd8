/*
 * Gives every RecyclerView item the same left and right offset, leaving top and bottom as the base
 * class sets them.
 */
package com.zalveren.miaolive.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SideSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SideSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add spacing, so in a horizontal list an 8 px value leaves a 16
        // px gap between two items.
        outRect.left = outRect.right = spacing;
    }
}
