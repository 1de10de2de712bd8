/*
 * Gives typed access to the views of one list item layout, with a bindable click listener that has
 * an abstract setter and a concrete getter. The constructor forwards the binding basics to
 * ViewDataBinding and stores each view in a final field, so only the listener can change later.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEffect;

  /**
   * textB, textG, textH, textI and textK are all TextView, so only the order of arguments in the
   * constructor call tells them apart.
   */
  @NonNull
  public final TextView textB;

  @NonNull
  public final ImageView ivGuardSelect;

  @NonNull
  public final ConstraintLayout layoutEffect;

  @NonNull
  public final ImageView ivUnableSelect;

  @NonNull
  public final LinearLayout layoutF;

  @NonNull
  public final TextView textG;

  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textI;

  @NonNull
  public final ConstraintLayout layoutJ;

  @NonNull
  public final TextView textK;

  @NonNull
  public final ImageView ivVipSelect;

  @NonNull
  public final ConstraintLayout layoutM;

  /**
   * Protected, so code outside this package and its subclasses reads it only through
   * getClickListener; it starts out null.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEffect, TextView textB, ImageView ivGuardSelect, ConstraintLayout layoutEffect,
      ImageView ivUnableSelect, LinearLayout layoutF, TextView textG, TextView textH, TextView textI,
      ConstraintLayout layoutJ, TextView textK, ImageView ivVipSelect, ConstraintLayout layoutM) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEffect = ivEffect;
    this.textB = textB;
    this.ivGuardSelect = ivGuardSelect;
    this.layoutEffect = layoutEffect;
    this.ivUnableSelect = ivUnableSelect;
    this.layoutF = layoutF;
    this.textG = textG;
    this.textH = textH;
    this.textI = textI;
    this.layoutJ = layoutJ;
    this.textK = textK;
    this.ivVipSelect = ivVipSelect;
    this.layoutM = layoutM;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns the field as it is, so the result is null while no listener is held; callers must
   * check it before calling onClick.
   */
  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }
}
