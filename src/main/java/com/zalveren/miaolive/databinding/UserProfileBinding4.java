/*
 * Holds the views of a profile layout: a root ConstraintLayout, an avatar, a divider and six text
 * views. There are no bindable variables, so all content is set on these fields directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class UserProfileBinding4 extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  /**
   * The six TextView parameters are positional. Swapping two would compile but would attach a
   * field to the wrong view, so the caller's order must match.
   */
  protected UserProfileBinding4(Object bindingComponent, View root, int localFieldCount
      , ConstraintLayout rootLayout
      , CircleImageView avatarView
      , View divider
      , TextView text1
      , TextView text2
      , TextView text3
      , TextView text4
      , TextView text5
      , TextView text6
  ) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.divider = divider;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }

}
