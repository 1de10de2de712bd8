/*
 * Abstract binding base for a room detail screen. It holds final references to twenty-five views:
 * an app bar, a cover photo, a title, six plain views, several relative and constraint sections, a
 * sticky recycler view inside a sticky layout, a plain recycler view, a swipe refresh layout and
 * further text views for name, id, fans, gift, level, status and count. The constructor hands
 * bindingComponent, root and localFieldCount to ViewDataBinding and then stores every view in
 * argument order. mClickHandler is a protected field shared with subclasses, and this base
 * declares no setter for it.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RoomDetailBinding extends ViewDataBinding {


    /**
     * A subclass must pass arguments in exactly this order. Neighbouring parameters often share a
     * type (View, RelativeLayout, TextView), so a swap compiles but fills the wrong field.
     */
    protected RoomDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                android.view.View viewTop, com.google.android.material.appbar.AppBarLayout appBar,
                                android.view.View viewHeader, com.zalveren.miaolive.ui.view.PhotoView photoCover,
                                android.widget.TextView textTitle, android.widget.RelativeLayout layoutTop,
                                android.view.View viewMask, android.view.View viewBottom,
                                androidx.constraintlayout.widget.ConstraintLayout layoutContent,
                                android.widget.RelativeLayout layoutInfo, com.app.ui.view.StickyRecyclerView listSticky,
                                android.view.View viewDivider, android.widget.RelativeLayout layoutBottom,
                                android.widget.RelativeLayout layoutFooter,
                                androidx.recyclerview.widget.RecyclerView listRecycler,
                                com.app.ui.view.StickyLayout layoutSticky,
                                androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,
                                android.view.View viewShade, android.widget.TextView textName,
                                android.widget.TextView textId, android.widget.TextView textFans,
                                android.widget.TextView textGift, android.widget.TextView textLevel,
                                android.widget.TextView textStatus, android.widget.TextView textCount) {
        // Java requires the superclass call first, so no view field is set until ViewDataBinding
        // has been built.
        super(bindingComponent, root, localFieldCount);
        this.viewTop = viewTop;
        this.appBar = appBar;
        this.viewHeader = viewHeader;
        this.photoCover = photoCover;
        this.textTitle = textTitle;
        this.layoutTop = layoutTop;
        this.viewMask = viewMask;
        this.viewBottom = viewBottom;
        this.layoutContent = layoutContent;
        this.layoutInfo = layoutInfo;
        this.listSticky = listSticky;
        this.viewDivider = viewDivider;
        this.layoutBottom = layoutBottom;
        this.layoutFooter = layoutFooter;
        this.listRecycler = listRecycler;
        this.layoutSticky = layoutSticky;
        this.refreshLayout = refreshLayout;
        this.viewShade = viewShade;
        this.textName = textName;
        this.textId = textId;
        this.textFans = textFans;
        this.textGift = textGift;
        this.textLevel = textLevel;
        this.textStatus = textStatus;
        this.textCount = textCount;
    }
    public final android.view.View viewTop;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.view.View viewHeader;
    public final com.zalveren.miaolive.ui.view.PhotoView photoCover;
    public final android.widget.TextView textTitle;
    public final android.widget.RelativeLayout layoutTop;
    public final android.view.View viewMask;
    public final android.view.View viewBottom;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    public final android.widget.RelativeLayout layoutInfo;
    /**
     * Comes from the com.app.ui.view package, not from the app's own ui.view package, as does
     * layoutSticky below.
     */
    public final com.app.ui.view.StickyRecyclerView listSticky;
    public final android.view.View viewDivider;
    public final android.widget.RelativeLayout layoutBottom;
    public final android.widget.RelativeLayout layoutFooter;
    public final androidx.recyclerview.widget.RecyclerView listRecycler;
    public final com.app.ui.view.StickyLayout layoutSticky;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final android.view.View viewShade;
    public final android.widget.TextView textName;
    public final android.widget.TextView textId;
    public final android.widget.TextView textFans;
    public final android.widget.TextView textGift;
    public final android.widget.TextView textLevel;
    public final android.widget.TextView textStatus;
    public final android.widget.TextView textCount;
    /**
     * Null until written by a subclass.
     */
    protected View.OnClickListener mClickHandler;
}
