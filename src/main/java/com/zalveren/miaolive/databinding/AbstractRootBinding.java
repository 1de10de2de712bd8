/*
 * Base binding whose only view field is a ConstraintLayout. The constructor passes the binding
 * component, the root and the observed-field count to ViewDataBinding, then stores the layout.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AbstractRootBinding extends androidx.databinding.ViewDataBinding {
    public final ConstraintLayout rootLayout;

    protected AbstractRootBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
