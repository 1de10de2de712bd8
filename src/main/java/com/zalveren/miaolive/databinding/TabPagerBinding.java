/*
 * Keeps typed references to a RelativeLayout, a ViewPager, a RadioGroup of tabs and a divider
 * view. With no bindable variables, the constructor only initialises ViewDataBinding and stores
 * the four views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layout;

  /**
   * Typed as the androidx.viewpager ViewPager rather than ViewPager2, so it takes a PagerAdapter,
   * not a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager emojiViewpager;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final View divider;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layout, ViewPager emojiViewpager, RadioGroup tabGroup, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.emojiViewpager = emojiViewpager;
    this.tabGroup = tabGroup;
    this.divider = divider;
  }
}
