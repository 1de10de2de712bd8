/*
 * Holds a RecyclerView together with an empty-state icon and text from one layout, which a
 * concrete subclass supplies.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView emptyIcon, RecyclerView recyclerView, TextView emptyText) {
        // Stores the three views in argument order after the base class receives the component,
        // root and field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
