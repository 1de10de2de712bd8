/*
 * Abstract binding base that keeps final references to a root linear layout, a title text view and
 * a divider, with no bindable variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {


    protected LinearTextBinding(Object bindingComponent, View root, int localFieldCount,
                                android.widget.LinearLayout layoutRoot, android.widget.TextView textTitle,
                                android.view.View viewDivider) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.textTitle = textTitle;
        this.viewDivider = viewDivider;
    }
    public final android.widget.LinearLayout layoutRoot;
    public final android.widget.TextView textTitle;
    /**
     * Typed as plain View, so any view kind can serve as the divider.
     */
    public final android.view.View viewDivider;
}
