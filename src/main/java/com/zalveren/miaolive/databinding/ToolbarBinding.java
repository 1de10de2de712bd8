/*
 * Holds the one ViewPager2Banner of a layout for a subclass that finds the view and passes it in;
 * the constructor stores it unchanged after the base setup.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the included home banner bar.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner banner;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner banner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }
}
