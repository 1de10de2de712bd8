/*
 * Holds the views of a screen layout: a title, icons, an action button, dividers, a content
 * container, seven labels and a badge icon. topBar is a nested binding object, so the views of
 * that included layout are reached through it rather than as fields here. No bindable variables
 * are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LiveRoomBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleView;

  /**
   * A binding, not a View. Its views are reached through its own fields.
   */
  @NonNull
  public final PhotoLoadingBinding topBar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * The parameters follow the same order as the fields. A subclass that builds this object must
   * pass its located views in exactly this order, because several parameters share the type
   * TextView or View.
   */
  protected LiveRoomBinding(Object bindingComponent, View root, int localFieldCount
      , TextView titleView
      , PhotoLoadingBinding topBar
      , ImageView leftIcon
      , ImageView rightIcon
      , Button actionButton
      , View topDivider
      , View bottomDivider
      , LinearLayout contentLayout
      , View separator
      , TextView label1
      , TextView label2
      , TextView label3
      , TextView label4
      , TextView label5
      , TextView label6
      , TextView label7
      , ImageView badgeIcon
  ) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.topBar = topBar;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionButton = actionButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.separator = separator;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.badgeIcon = badgeIcon;
  }

}
