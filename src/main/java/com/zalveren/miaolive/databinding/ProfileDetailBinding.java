package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.view.RoundProgressBar;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

/**
 * Holds 41 views and a bindable click listener. Every reference is final and set once in the
 * constructor, so the binding always points at the views it was built with.
 */
public abstract class ProfileDetailBinding extends ViewDataBinding {
  @NonNull
  public final View viewA;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final FrameLayout frameC;

  @NonNull
  public final CircleImageView avatarD;

  @NonNull
  public final ImageView imageE;

  @NonNull
  public final ImageView imageF;

  @NonNull
  public final CircleImageView avatarG;

  @NonNull
  public final CircleImageView avatarH;

  @NonNull
  public final ImageView imageI;

  @NonNull
  public final ImageView imageJ;

  @NonNull
  public final ImageView imageK;

  @NonNull
  public final ImageView imageL;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final ImageView imageN;

  @NonNull
  public final View viewO;

  @NonNull
  public final LinearLayout layoutP;

  @NonNull
  public final LinearLayout layoutQ;

  @NonNull
  public final LinearLayout layoutR;

  @NonNull
  public final LinearLayout layoutE0;

  @NonNull
  public final LinearLayout layoutF0;

  @NonNull
  public final View viewG0;

  @NonNull
  public final RelativeLayout layoutH0;

  @NonNull
  public final RelativeLayout layoutI0;

  @NonNull
  public final ConstraintLayout layoutJ0;

  @NonNull
  public final RelativeLayout layoutK0;

  @NonNull
  public final TextView textL0;

  @NonNull
  public final TextView textM0;

  @NonNull
  public final TextView textN0;

  @NonNull
  public final TextView textO0;

  @NonNull
  public final TextView textP0;

  @NonNull
  public final TextView textQ0;

  @NonNull
  public final TextView textR0;

  @NonNull
  public final TextView textS0;

  @NonNull
  public final TextView textT0;

  @NonNull
  public final TextView textU0;

  @NonNull
  public final TextView textV0;

  @NonNull
  public final TextView textW0;

  @NonNull
  public final TextView textX0;

  @NonNull
  public final TwoLineTextView twoLineA;

  @NonNull
  public final TwoLineTextView twoLineB;

  @NonNull
  public final RoundProgressBar progressBar;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The 41 positional arguments repeat types heavily: 13 TextViews, 7 ImageViews, 5 LinearLayouts,
   * 3 Views, 3 CircleImageViews, 3 RelativeLayouts, 2 ConstraintLayouts and 2 TwoLineTextViews. A
   * swap within any group still compiles but binds the wrong view, so keep this order matched to
   * the assignments below.
   */
  protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewA, ConstraintLayout layoutB, FrameLayout frameC, CircleImageView avatarD,
      ImageView imageE, ImageView imageF, CircleImageView avatarG, CircleImageView avatarH,
      ImageView imageI, ImageView imageJ, ImageView imageK, ImageView imageL, PhotoView photo,
      ImageView imageN, View viewO, LinearLayout layoutP, LinearLayout layoutQ,
      LinearLayout layoutR, LinearLayout layoutE0, LinearLayout layoutF0, View viewG0,
      RelativeLayout layoutH0, RelativeLayout layoutI0, ConstraintLayout layoutJ0,
      RelativeLayout layoutK0, TextView textL0, TextView textM0, TextView textN0, TextView textO0,
      TextView textP0, TextView textQ0, TextView textR0, TextView textS0, TextView textT0,
      TextView textU0, TextView textV0, TextView textW0, TextView textX0, TwoLineTextView twoLineA,
      TwoLineTextView twoLineB, RoundProgressBar progressBar) {
    // Runs before any field is assigned, as Java requires. The base class keeps the root view and
    // the count of locally observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewA = viewA;
    this.layoutB = layoutB;
    this.frameC = frameC;
    this.avatarD = avatarD;
    this.imageE = imageE;
    this.imageF = imageF;
    this.avatarG = avatarG;
    this.avatarH = avatarH;
    this.imageI = imageI;
    this.imageJ = imageJ;
    this.imageK = imageK;
    this.imageL = imageL;
    this.photo = photo;
    this.imageN = imageN;
    this.viewO = viewO;
    this.layoutP = layoutP;
    this.layoutQ = layoutQ;
    this.layoutR = layoutR;
    this.layoutE0 = layoutE0;
    this.layoutF0 = layoutF0;
    this.viewG0 = viewG0;
    this.layoutH0 = layoutH0;
    this.layoutI0 = layoutI0;
    this.layoutJ0 = layoutJ0;
    this.layoutK0 = layoutK0;
    this.textL0 = textL0;
    this.textM0 = textM0;
    this.textN0 = textN0;
    this.textO0 = textO0;
    this.textP0 = textP0;
    this.textQ0 = textQ0;
    this.textR0 = textR0;
    this.textS0 = textS0;
    this.textT0 = textT0;
    this.textU0 = textU0;
    this.textV0 = textV0;
    this.textW0 = textW0;
    this.textX0 = textX0;
    this.twoLineA = twoLineA;
    this.twoLineB = twoLineB;
    this.progressBar = progressBar;
  }

  /**
   * The concrete subclass implements this and decides how the listener is applied; null is
   * accepted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
