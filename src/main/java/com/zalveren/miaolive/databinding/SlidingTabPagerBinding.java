/*
 * Holds a sliding tab strip, a divider view and a ViewPager from one layout, supplied once by a
 * concrete subclass.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalveren.miaolive.ui.view.SlidingTabLayout;

public abstract class SlidingTabPagerBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout slidingTabs;
  @NonNull
  public final View divider;
  @NonNull
  public final ViewPager viewPager;

  protected SlidingTabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout slidingTabs, View divider, ViewPager viewPager) {
    // The three views are stored in argument order and stay fixed afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.slidingTabs = slidingTabs;
    this.divider = divider;
    this.viewPager = viewPager;
  }
}
