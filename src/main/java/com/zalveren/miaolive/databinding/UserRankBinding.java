package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

/**
 * The views form two groups of the same shape: two texts, a grade level view, an avatar, three
 * texts and an image. The divider comes before both.
 */
public abstract class UserRankBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final GradeLevelView gradeLevelD;

  @NonNull
  public final CircleImageView avatarE;

  @NonNull
  public final TextView textF;

  @NonNull
  public final TextView textG;

  @NonNull
  public final TextView textH;

  @NonNull
  public final ImageView imageI;

  @NonNull
  public final TextView textJ;

  @NonNull
  public final TextView textK;

  @NonNull
  public final GradeLevelView gradeLevelL;

  @NonNull
  public final CircleImageView avatarM;

  @NonNull
  public final TextView textN;

  @NonNull
  public final TextView textO;

  @NonNull
  public final TextView textP;

  @NonNull
  public final ImageView imageQ;

  /**
   * Both groups repeat the same types in the same order. Passing one group's views in the other
   * group's slots compiles without error, so keep argument order matched to the assignments.
   */
  protected UserRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView textB, TextView textC, GradeLevelView gradeLevelD,
      CircleImageView avatarE, TextView textF, TextView textG, TextView textH, ImageView imageI,
      TextView textJ, TextView textK, GradeLevelView gradeLevelL, CircleImageView avatarM,
      TextView textN, TextView textO, TextView textP, ImageView imageQ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.textB = textB;
    this.textC = textC;
    this.gradeLevelD = gradeLevelD;
    this.avatarE = avatarE;
    this.textF = textF;
    this.textG = textG;
    this.textH = textH;
    this.imageI = imageI;
    this.textJ = textJ;
    this.textK = textK;
    this.gradeLevelL = gradeLevelL;
    this.avatarM = avatarM;
    this.textN = textN;
    this.textO = textO;
    this.textP = textP;
    this.imageQ = imageQ;
  }
}
