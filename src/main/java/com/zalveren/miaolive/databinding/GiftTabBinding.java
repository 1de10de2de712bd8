/*
 * Abstract base that exposes eight views of the gift tab layout as public final fields: two
 * PackageViewpager pages, a RadioGroup, a ViewPager, a TabLayout, two TextViews and a plain View.
 * A concrete subclass's constructor call, with the views in parameter order, assigns them once. It
 * declares no variables and no binding logic of its own.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the gift tabs: the gift pager, the package pager, tabs and indicators.
 */
public abstract class GiftTabBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.gift.PackageViewpager propPager;

    @NonNull
    public final android.widget.RadioGroup radioGroupMain;

    @NonNull
    public final androidx.viewpager.widget.ViewPager rootViewPager;

    /**
     * Shares the PackageViewpager type with propPager, so swapping the two in a subclass call
     * would compile unnoticed.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.gift.PackageViewpager rootViewPager2;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final android.widget.TextView tvGiftContent;

    @NonNull
    public final android.widget.TextView tvPackage;

    /**
     * Typed only as View, so any view class fits this slot.
     */
    @NonNull
    public final android.view.View updateLayout;

    /**
     * Fields are assigned in parameter order after the base class is initialised with the local
     * field count.
     */
    protected GiftTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.gift.PackageViewpager propPager
        , android.widget.RadioGroup radioGroupMain
        , androidx.viewpager.widget.ViewPager rootViewPager
        , com.zalveren.miaolive.ui.gift.PackageViewpager rootViewPager2
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.widget.TextView tvGiftContent
        , android.widget.TextView tvPackage
        , android.view.View updateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.propPager = propPager;
        this.radioGroupMain = radioGroupMain;
        this.rootViewPager = rootViewPager;
        this.rootViewPager2 = rootViewPager2;
        this.tabLayout = tabLayout;
        this.tvGiftContent = tvGiftContent;
        this.tvPackage = tvPackage;
        this.updateLayout = updateLayout;
    }
}
