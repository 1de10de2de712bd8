/*
 * Keeps final references to an AppBarLayout, a TabLayout and a ViewPager2, set once in the
 * constructor, so code can set up the tabs and the pager through direct fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding2 extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    
    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent,_root, _localFieldCount);
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
