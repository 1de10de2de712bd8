/*
 * Holds the views of a sticky list screen: a BannerPagerBinding for an included header layout, a
 * container, a sticky recycler view, the sticky layout around it and a swipe-refresh wrapper, all
 * passed in once by a concrete subclass.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;

public abstract class StickyListBinding2 extends ViewDataBinding {
    @NonNull
    public final BannerPagerBinding headerInclude;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final StickyRecyclerView recyclerView;
    @NonNull
    public final StickyLayout stickyLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected StickyListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        BannerPagerBinding headerInclude, LinearLayout container, StickyRecyclerView recyclerView,
        StickyLayout stickyLayout, SwipeRefreshLayout refreshLayout) {
        // The header is kept as a child binding, so its views are reached through headerInclude
        // rather than directly from this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.container = container;
        this.recyclerView = recyclerView;
        this.stickyLayout = stickyLayout;
        this.refreshLayout = refreshLayout;
    }
}
