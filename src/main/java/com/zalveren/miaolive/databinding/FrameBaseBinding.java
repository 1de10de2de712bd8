/*
 * Wraps one FrameLayout from a subclass layout in the public final mLayout field, which the
 * protected constructor sets after ViewDataBinding is initialised.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
    protected FrameBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout mLayout) {
        super(bindingComponent, root, localFieldCount);
        this.mLayout = mLayout;
    }

    public final android.widget.FrameLayout mLayout;

}
