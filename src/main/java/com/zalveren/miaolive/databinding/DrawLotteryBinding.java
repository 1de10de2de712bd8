/*
 * Declares the views of a lottery screen layout as public final fields, each filled once by a
 * subclass through the protected constructor. That constructor passes the binding component, root
 * and local field count to ViewDataBinding, then stores the seven views as given.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the draw-lottery screen: the form, the gift panels, tabs and pager.
 */
public abstract class DrawLotteryBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View cancelView;

    /**
     * This is an included layout's own binding, so that block's child views are reached through
     * this object rather than held here.
     */
    @NonNull
    public final com.zalveren.miaolive.databinding.IncludeDrawLotteryBinding form;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GiftPanel leftGiftPanel;

    @NonNull
    public final android.view.View maskView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GiftPanel rightGiftPanel;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected DrawLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View cancelView
        , com.zalveren.miaolive.databinding.IncludeDrawLotteryBinding form
        , com.zalveren.miaolive.ui.view.GiftPanel leftGiftPanel
        , android.view.View maskView
        , com.zalveren.miaolive.ui.view.GiftPanel rightGiftPanel
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager) {
        // The superclass must receive the component, root and count before any view is stored; the
        // views are kept exactly as passed, with no check of their own.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelView = cancelView;
        this.form = form;
        this.leftGiftPanel = leftGiftPanel;
        this.maskView = maskView;
        this.rightGiftPanel = rightGiftPanel;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
