package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Root of the lottery and discovery pages: a CoordinatorLayout that the layouts inflate by name.
 */
public class ExpandCoordinatorLayout extends CoordinatorLayout {

    public ExpandCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
