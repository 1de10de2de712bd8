/*
 * Holds the one StickyRecyclerView of a layout; a subclass finds the view and passes it in, and
 * the constructor stores it unchanged after the base setup.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a layout that is one sticky list.
 */
public abstract class StickyListBase extends ViewDataBinding {
    @NonNull
    public final com.app.ui.view.StickyRecyclerView recyclerView;

    protected StickyListBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.app.ui.view.StickyRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
