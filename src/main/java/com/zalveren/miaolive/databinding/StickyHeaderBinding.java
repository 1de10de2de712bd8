/*
 * Holds twenty-one views of one layout. They are an AppBarLayout, a SwipeRefreshLayout, a
 * StickyLayout, a StickyRecyclerView, a RecyclerView, a PhotoView, two RelativeLayouts, a
 * ConstraintLayout, six TextViews and six plain Views. It also has a protected, nullable
 * clickListener that is null until set. The constructor initialises ViewDataBinding and then
 * stores each view in the field of the same name. A subclass finds the views in the inflated tree
 * and implements setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class StickyHeaderBinding extends ViewDataBinding {


    // views
    @NonNull
    public final View topDivider;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final PhotoView photo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout headerLayout;
    /**
     * Six divider fields are typed as plain View, so without a cast only View methods such as
     * setVisibility apply to them.
     */
    @NonNull
    public final View dividerA;
    @NonNull
    public final View dividerB;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * This StickyRecyclerView is a separate view from the plain RecyclerView further down; the two
     * are never the same object.
     */
    @NonNull
    public final StickyRecyclerView stickyRecycler;
    @NonNull
    public final View dividerC;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StickyLayout stickyLayout;
    /**
     * Through this SwipeRefreshLayout field callers can set a refresh listener and end the
     * refreshing state with setRefreshing(false).
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final View dividerD;
    @NonNull
    public final TextView lotteryText;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Twenty-one views follow _localFieldCount in field order. Runs of same-type parameters, such
     * as dividerA and dividerB or the five TextViews at the end, compile in any order, so a
     * subclass must keep this order or fields point at the wrong views.
     */
    protected StickyHeaderBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                  int _localFieldCount, @NonNull View topDivider, @NonNull AppBarLayout appBar,
                                  @NonNull View bottomDivider, @NonNull PhotoView photo, @NonNull TextView titleText,
                                  @NonNull RelativeLayout headerLayout, @NonNull View dividerA, @NonNull View dividerB,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull StickyRecyclerView stickyRecycler, @NonNull View dividerC,
                                  @NonNull RelativeLayout footerLayout, @NonNull RecyclerView recyclerView,
                                  @NonNull StickyLayout stickyLayout,
                                  @NonNull SwipeRefreshLayout refreshLayout, @NonNull View dividerD,
                                  @NonNull TextView lotteryText, @NonNull TextView labelTwo,
                                  @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.appBar = appBar;
        this.bottomDivider = bottomDivider;
        this.photo = photo;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.contentLayout = contentLayout;
        this.stickyRecycler = stickyRecycler;
        this.dividerC = dividerC;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.stickyLayout = stickyLayout;
        this.refreshLayout = refreshLayout;
        this.dividerD = dividerD;
        this.lotteryText = lotteryText;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Abstract, so each concrete binding decides how the listener is stored and which views
     * receive it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
