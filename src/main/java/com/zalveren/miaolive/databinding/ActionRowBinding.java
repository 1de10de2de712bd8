/*
 * Holds the four views of a row layout: an anchor view and three text views. It also holds a
 * bindable click listener. How the listener reaches those views is left to the concrete subclass
 * through setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionRowBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setClickListener. It stays null until that setter is called.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  /**
   * Only stores the view references. The caller must already have located each view under root.
   */
  protected ActionRowBinding(Object bindingComponent, View root, int localFieldCount
      , View anchorView
      , TextView titleView
      , TextView subtitleView
      , TextView valueView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.anchorView = anchorView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  /**
   * Implementations are expected to store the listener in mClickListener and schedule a rebind.
   * Null is allowed.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
