/*
 * Holds the views of a photo grid layout: five PhotoViews, three image views, four
 * RelativeLayouts, a guideline, a frame, four text views and a divider. It also holds a bindable
 * click listener that a subclass attaches through setClickListener. Every view is exposed as a
 * public final field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class PhotoGridBinding2 extends ViewDataBinding {

  /**
   * Null until setClickListener is called on the subclass.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * A ConstraintLayout guideline. It is kept only as a reference; this class neither sizes nor
   * moves it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PhotoView photo1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final PhotoView photo2;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final PhotoView photo3;

  @NonNull
  public final PhotoView photo4;

  @NonNull
  public final PhotoView photo5;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final View divider;

  /**
   * There are twenty view parameters, and many share a type, such as PhotoView, ImageView,
   * RelativeLayout or TextView. Swapping two of the same type would compile but point a field at
   * the wrong view, so the caller's order must match this list exactly.
   */
  protected PhotoGridBinding2(Object bindingComponent, View root, int localFieldCount
      , Guideline guideline
      , FrameLayout frameLayout
      , PhotoView photo1
      , ImageView image1
      , PhotoView photo2
      , ImageView image2
      , PhotoView photo3
      , PhotoView photo4
      , PhotoView photo5
      , ImageView image3
      , RelativeLayout layout1
      , RelativeLayout layout2
      , RelativeLayout layout3
      , RelativeLayout layout4
      , ConstraintLayout rootLayout
      , TextView text1
      , TextView text2
      , TextView text3
      , TextView text4
      , View divider
  ) {
    // ViewDataBinding uses localFieldCount to size its table of observed fields.
    super(bindingComponent, root, localFieldCount);
    this.guideline = guideline;
    this.frameLayout = frameLayout;
    this.photo1 = photo1;
    this.image1 = image1;
    this.photo2 = photo2;
    this.image2 = image2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.photo5 = photo5;
    this.image3 = image3;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.rootLayout = rootLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.divider = divider;
  }

  /**
   * Implementations are expected to store the listener in mClickListener and request a rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
