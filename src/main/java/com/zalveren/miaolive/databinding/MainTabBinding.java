/*
 * Holds the views of a tab screen layout: seven image views, a bottom bar, a tab strip, a root and
 * a ViewPager2. It declares two abstract setters, one for a click listener and one for an Integer,
 * that concrete subclasses implement.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ImageView iconFive;
    @NonNull
    public final ImageView iconSix;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ImageView iconSeven;
    /**
     * Protected state for subclasses; this class has no getters and never writes these fields
     * itself.
     */
    protected View.OnClickListener mClickListener;
    protected Integer mPosition;

    protected MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconOne, ImageView iconTwo, ImageView iconThree, LinearLayout bottomBar,
        ImageView iconFour, ImageView iconFive, ImageView iconSix, TabLayout tabLayout,
        ConstraintLayout rootLayout, ViewPager2 pager, ImageView iconSeven) {
        // The eleven views are stored in argument order, and each field is final, so they cannot
        // be swapped after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.bottomBar = bottomBar;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.tabLayout = tabLayout;
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.iconSeven = iconSeven;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    /**
     * Both setters are abstract, so each concrete subclass decides how its value reaches the
     * views.
     */
    public abstract void setStatusBarHeight(@Nullable java.lang.Integer position);
}
