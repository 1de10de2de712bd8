/*
 * Pairs a recycler list with an empty-state layout from one layout as final ViewDataBinding
 * fields; no bindable variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearRecyclerBinding extends ViewDataBinding {

    public final LinearLayout emptyLayout;

    public final RecyclerView listView;

    /**
     * Both views are set once and stay fixed for the binding's life.
     */
    protected LinearRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    LinearLayout emptyLayout, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.listView = listView;
    }
}
