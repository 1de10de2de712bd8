/*
 * Holds the views of a refreshable list layout: an included BannerPagerBinding, a content
 * LinearLayout, an empty TextView, a LoadMoreRecyclerView and a SwipeRefreshLayout. A subclass
 * looks them up and passes them to the constructor, which stores them in the order given.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the voice room list with its banner.
 */
public abstract class VoiceListBinding extends ViewDataBinding {
    /**
     * This field is a binding, not a view; VoiceListFragmentBinding forwards rebinds, pending
     * checks and the lifecycle owner to it.
     */
    @NonNull
    public final com.zalveren.miaolive.databinding.BannerPagerBinding bannerLayout;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final android.widget.TextView emptyView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected VoiceListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.databinding.BannerPagerBinding bannerLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView emptyView
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerLayout = bannerLayout;
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
