/*
 * Gives typed access to the views of a list screen built around a LoadMoreRecyclerView and a
 * SimpleSwipeRefreshLayout, alongside an image, a container and a loading layout. It also carries
 * one protected boolean, refreshing, and declares the abstract setHasMore(boolean) that concrete
 * subclasses implement.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.zalveren.miaolive.ui.view.SimpleSwipeRefreshLayout;

public abstract class LoadMoreListBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout containerLayout;
    public final LoadMoreRecyclerView loadMoreRecyclerView;
    public final RelativeLayout loadingLayout;
    public final SimpleSwipeRefreshLayout swipeRefreshLayout;

    protected boolean refreshing;
    
    /**
     * Views are stored in the declared order and kept for the binding's lifetime. The boolean
     * starts false, as Java's default.
     */
    protected LoadMoreListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LinearLayout containerLayout, LoadMoreRecyclerView loadMoreRecyclerView, RelativeLayout loadingLayout, SimpleSwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent,_root, _localFieldCount);
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        this.loadingLayout = loadingLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    public abstract void setHasMore(boolean refreshing);

}
