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

/**
 * Holds thirteen views, three of them ConstraintLayouts, plus a bindable click listener set
 * through setClickListener.
 */
public abstract class ItemListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ConstraintLayout layoutD;

  @NonNull
  public final ImageView imageE;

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
  public final ImageView imageL;

  @NonNull
  public final ConstraintLayout layoutM;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * ImageView, TextView and ConstraintLayout arguments each repeat, so a swapped pair still
   * compiles but points a field at the wrong view.
   */
  protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageA, TextView textB, ImageView imageC, ConstraintLayout layoutD,
      ImageView imageE, LinearLayout layoutF, TextView textG, TextView textH, TextView textI,
      ConstraintLayout layoutJ, TextView textK, ImageView imageL, ConstraintLayout layoutM) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageA = imageA;
    this.textB = textB;
    this.imageC = imageC;
    this.layoutD = layoutD;
    this.imageE = imageE;
    this.layoutF = layoutF;
    this.textG = textG;
    this.textH = textH;
    this.textI = textI;
    this.layoutJ = layoutJ;
    this.textK = textK;
    this.imageL = imageL;
    this.layoutM = layoutM;
  }

  /**
   * The concrete subclass implements this, and null is accepted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
