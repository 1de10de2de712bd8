/*
 * Holds the shared views of a list layout, which are an action button, an empty-state text and a
 * RecyclerView, for a subclass to fill from its own view lookup.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a list dialog with an empty text and an action button.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button actionButton;

    @NonNull
    public final android.widget.TextView emptyText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The views are stored as given, so a subclass must pass them in this order; the local field
     * count goes straight to ViewDataBinding.
     */
    protected RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button actionButton
        , android.widget.TextView emptyText
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
