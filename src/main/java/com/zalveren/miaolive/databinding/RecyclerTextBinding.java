/*
 * Holds a recycler list and an empty-state text view of one layout as final ViewDataBinding
 * fields, with no bindable variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {

    public final RecyclerView listView;

    public final TextView emptyView;

    /**
     * Both views are assigned once after the superclass call.
     */
    protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView listView, TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.emptyView = emptyView;
    }
}
