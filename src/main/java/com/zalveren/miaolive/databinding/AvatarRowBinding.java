/*
 * Holds the views of an avatar row: a circular avatar, the RelativeLayout that contains it, and a
 * title and subtitle text view. It declares no bindable variables, so it carries no data of its
 * own.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class AvatarRowBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Takes the already-located views and keeps them as final public fields. Callers reach the row's
   * views directly through these fields.
   */
  protected AvatarRowBinding(Object bindingComponent, View root, int localFieldCount
      , CircleImageView avatarView
      , RelativeLayout rowLayout
      , TextView titleView
      , TextView subtitleView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.rowLayout = rowLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

}
