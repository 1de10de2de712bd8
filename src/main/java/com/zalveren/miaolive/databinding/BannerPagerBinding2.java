/*
 * Keeps typed references to a RadioGroup indicator, a ViewPager2 and a ViewPager2Banner from one
 * inflated layout. It declares no bindable variables, so the constructor only calls
 * ViewDataBinding and stores the three views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;

public abstract class BannerPagerBinding2 extends ViewDataBinding {
  @NonNull
  public final RadioGroup indicatorGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ViewPager2Banner banner;

  protected BannerPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup indicatorGroup, ViewPager2 pager, ViewPager2Banner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorGroup = indicatorGroup;
    this.pager = pager;
    this.banner = banner;
  }
}
