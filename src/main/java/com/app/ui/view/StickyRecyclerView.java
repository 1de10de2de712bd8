package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

/**
 * The load-more list that sits under the header of a {@link StickyLayout}.
 */
public class StickyRecyclerView extends LoadMoreRecyclerView {

    public StickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
