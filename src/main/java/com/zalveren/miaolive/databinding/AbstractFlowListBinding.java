/*
 * Base binding with a top LinearLayout holding a FlowLayout, a nested FlowIncludeBinding, a
 * LoadMoreRecyclerView, an ImageView, and a bottom LinearLayout with a second FlowLayout. A
 * subclass supplies every view to the constructor, which stores each one in a final field after
 * ViewDataBinding has taken the root.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.FlowLayout;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class AbstractFlowListBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This class has no setter for this field and never assigns it, so it stays null unless a
     * subclass assigns it.
     */
    protected View.OnClickListener clickListener;
    public final LinearLayout topLayout;
    public final FlowLayout tagFlow;
    public final FlowIncludeBinding headerInclude;
    public final LoadMoreRecyclerView listView;
    public final ImageView emptyIcon;
    public final LinearLayout bottomLayout;
    public final FlowLayout bottomFlow;

    protected AbstractFlowListBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout topLayout
        , FlowLayout tagFlow
        , FlowIncludeBinding headerInclude
        , LoadMoreRecyclerView listView
        , ImageView emptyIcon
        , LinearLayout bottomLayout
        , FlowLayout bottomFlow
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.tagFlow = tagFlow;
        this.headerInclude = headerInclude;
        this.listView = listView;
        this.emptyIcon = emptyIcon;
        this.bottomLayout = bottomLayout;
        this.bottomFlow = bottomFlow;
    }
}
