package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.FlowLayout;

/**
 * Row of quick-phrase labels above the chat input. Labels wrap like the "more" panel's flow
 * layout, which it extends.
 */
public class FasterLayout extends FlowLayout {

    public FasterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
