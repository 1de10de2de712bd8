/*
 * Holds the four views of a follow list with its search box, plus the bindable hasMore flag.
 * Subclasses build it from their mapped views and implement setHasMore, and getHasMore returns
 * whatever value the subclass last stored.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the follow list with its search box.
 */
public abstract class MeFollowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView clearButton;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final android.widget.EditText searchInput;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SimpleSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Written by the subclass's setHasMore; it stays false until then.
     */
    @Bindable
    protected boolean mHasMore;

    /**
     * Only stores the views it is given, already cast from the subclass's slot array; they are
     * never replaced afterwards.
     */
    protected MeFollowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView clearButton
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , android.widget.EditText searchInput
        , com.zalveren.miaolive.ui.view.SimpleSwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setHasMore(boolean hasMore);

    /**
     * Returns the stored value directly, without waiting for a rebind.
     */
    public boolean getHasMore() {
        return mHasMore;
    }
}
