/*
 * Holds typed references to a banner layout's three views: a RadioGroup, a ViewPager2 and a
 * ViewPager2Banner. They are assigned once in the constructor so callers reach them without view
 * lookups.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;

public abstract class BannerBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;
    public final ViewPager2 viewPager;
    public final ViewPager2Banner bannerView;

    
    /**
     * Subclasses pass in the views found in the inflated layout. The component, root and count go
     * straight to ViewDataBinding.
     */
    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup radioGroup, ViewPager2 viewPager, ViewPager2Banner bannerView) {
        super(_bindingComponent,_root, _localFieldCount);
        this.radioGroup = radioGroup;
        this.viewPager = viewPager;
        this.bannerView = bannerView;
    }

}
