/*
 * Base binding that exposes two FrameLayouts of one layout, leftFrame and rightFrame, as final
 * fields. A subclass supplies both through the constructor, which stores them after the superclass
 * has set up the root view.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class AbstractFramePairBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;

    protected AbstractFramePairBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout leftFrame
        , FrameLayout rightFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }
}
