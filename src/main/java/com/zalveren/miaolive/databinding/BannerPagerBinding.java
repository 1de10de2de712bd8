/*
 * Holds the three views of one layout as final fields: a ViewPager2Banner, a RadioGroup and a
 * ViewPager2. A subclass finds the views in the inflated tree and passes them to the constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;

public abstract class BannerPagerBinding extends ViewDataBinding {


    // views
    @NonNull
    public final ViewPager2Banner banner;
    @NonNull
    public final RadioGroup indicatorGroup;
    @NonNull
    public final ViewPager2 pager;

    protected BannerPagerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull ViewPager2Banner banner,
                                 @NonNull RadioGroup indicatorGroup, @NonNull ViewPager2 pager) {
        // ViewDataBinding is set up first with the component, the root view and the number of
        // observed fields. Each view reference is then kept exactly as passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.indicatorGroup = indicatorGroup;
        this.pager = pager;
    }

}
