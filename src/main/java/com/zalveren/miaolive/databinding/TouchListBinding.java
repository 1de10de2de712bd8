/*
 * Exposes a root ConstraintLayout and a TouchRecyclerView as final fields. It holds a protected
 * click listener, starting null, which concrete subclasses receive through the abstract
 * setClickHandler. Note that this method name differs from the setClickListener used by sibling
 * bindings.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.TouchRecyclerView;

public abstract class TouchListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TouchRecyclerView touchRecyclerView;

    protected View.OnClickListener mClickListener;
    
    protected TouchListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TouchRecyclerView touchRecyclerView) {
        super(_bindingComponent,_root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.touchRecyclerView = touchRecyclerView;
    }
    public abstract void setClickHandler(View.OnClickListener clickListener);

}
