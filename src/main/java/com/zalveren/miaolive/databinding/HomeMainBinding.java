/*
 * Holds the views of the home screen layout, including the ToolbarBinding of an included layout,
 * and declares two variables, a click handler and a position. Concrete subclasses implement the
 * setters. The getters return the protected fields mClickListener and mPosition, which start as
 * null.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalveren.miaolive.ui.view.HomeViewPager;

public abstract class HomeMainBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout container;
    /**
     * This is the binding of an included layout rather than a plain view, and its own views are
     * reached through it.
     */
    @NonNull
    public final ToolbarBinding bannerLayout;
    @NonNull
    public final ImageView ivGame;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final HomeViewPager viewPager;
    /**
     * Backing fields for the two variables; subclasses write them through their setters, and the
     * getters below read them.
     */
    protected View.OnClickListener mClickListener;
    protected Integer mPosition;

    protected HomeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, CoordinatorLayout coordinator, FrameLayout container,
        ToolbarBinding bannerLayout, ImageView ivGame, ImageView iconTwo, ImageView iconThree,
        ConstraintLayout rootLayout, TabLayout tabLayout, HomeViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.container = container;
        this.bannerLayout = bannerLayout;
        this.ivGame = ivGame;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    public abstract void setClickHandler(@Nullable View.OnClickListener clickListener);
    public abstract void setPosition(@Nullable java.lang.Integer position);

    /**
     * Returns whatever a subclass last stored, or null if nothing was set.
     */
    @androidx.annotation.Nullable
    public View.OnClickListener getClickHandler() {
        return mClickListener;
    }

    @androidx.annotation.Nullable
    public java.lang.Integer getPosition() {
        return mPosition;
    }
}
