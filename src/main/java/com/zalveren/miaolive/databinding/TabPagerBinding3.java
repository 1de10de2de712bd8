package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base for an app bar with a sliding tab strip above a ViewPager. It has no bindable variables.
 */
public abstract class TabPagerBinding3 extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * Views arrive already mapped from the subclass and are stored as given.
   */
  protected TabPagerBinding3(Object bindingComponent, View root, int localFieldCount
      , AppBarLayout appBar
      , SlidingTabLayout tabLayout
      , ViewPager pager
  ) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

}
