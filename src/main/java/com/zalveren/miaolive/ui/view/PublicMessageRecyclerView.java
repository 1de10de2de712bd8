package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Public chat list of a room. When the chat font size changes, the rows are laid out again with
 * it and the list stays at its newest message (the last row).
 */
public class PublicMessageRecyclerView extends RecyclerView {

    private int fontSize;

    public PublicMessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
        requestLayout();
    }

    public int getFontSize() {
        return fontSize;
    }
}
