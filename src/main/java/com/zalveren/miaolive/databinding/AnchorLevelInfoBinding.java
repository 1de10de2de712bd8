/*
 * Holds typed references to the views of one inflated layout, so callers reach them without
 * lookups, plus one bindable click listener. A concrete subclass calls the protected constructor.
 * That constructor passes the binding component, root view and local field count to
 * ViewDataBinding, then stores each view reference in a final field. The views cannot be swapped
 * afterward. Only the listener changes, through the abstract setClickListener that a subclass
 * implements.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class AnchorLevelInfoBinding extends ViewDataBinding {
  @NonNull
  public final AnchorLevelView anchorLevel;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  /**
   * avatarD, avatarE and avatarF share the CircleImageView type, and many nearby fields share
   * ImageView or TextView, so only the order of constructor arguments ties each name to its view.
   */
  @NonNull
  public final CircleImageView avatarD;

  @NonNull
  public final CircleImageView avatarE;

  @NonNull
  public final CircleImageView avatarF;

  @NonNull
  public final TextView textG;

  @NonNull
  public final ImageView imageH;

  @NonNull
  public final ImageView imageI;

  @NonNull
  public final ImageView imageJ;

  @NonNull
  public final ImageView imageK;

  @NonNull
  public final ImageView imageL;

  @NonNull
  public final ConstraintLayout layoutM;

  @NonNull
  public final LinearLayout layoutN;

  @NonNull
  public final ImageView imageO;

  @NonNull
  public final ImageView imageP;

  /**
   * recyclerList is only stored here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ConstraintLayout layoutR;

  @NonNull
  public final LinearLayout layoutE0;

  /**
   * textF0 through textN0 are nine consecutive TextView parameters, so swapping two of them in a
   * call still compiles and attaches the wrong view to a name.
   */
  @NonNull
  public final TextView textF0;

  @NonNull
  public final TextView textG0;

  @NonNull
  public final TextView textH0;

  @NonNull
  public final TextView textI0;

  @NonNull
  public final TextView textJ0;

  @NonNull
  public final TextView textK0;

  @NonNull
  public final TextView textL0;

  @NonNull
  public final TextView textM0;

  @NonNull
  public final TextView textN0;

  @NonNull
  public final RelativeLayout layoutO0;

  @NonNull
  public final TextView textP0;

  @NonNull
  public final GradeLevelView gradeLevel;

  @NonNull
  public final RelativeLayout layoutR0;

  @NonNull
  public final CircleImageView avatarS0;

  @NonNull
  public final TextView textT0;

  @NonNull
  public final TextView textU0;

  @Bindable
  protected View.OnClickListener clickListener;

  protected AnchorLevelInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnchorLevelView anchorLevel, ImageView imageB, ImageView imageC, CircleImageView avatarD,
      CircleImageView avatarE, CircleImageView avatarF, TextView textG, ImageView imageH,
      ImageView imageI, ImageView imageJ, ImageView imageK, ImageView imageL,
      ConstraintLayout layoutM, LinearLayout layoutN, ImageView imageO, ImageView imageP,
      RecyclerView recyclerList, ConstraintLayout layoutR, LinearLayout layoutE0, TextView textF0,
      TextView textG0, TextView textH0, TextView textI0, TextView textJ0, TextView textK0,
      TextView textL0, TextView textM0, TextView textN0, RelativeLayout layoutO0, TextView textP0,
      GradeLevelView gradeLevel, RelativeLayout layoutR0, CircleImageView avatarS0, TextView textT0,
      TextView textU0) {
    // Java requires the superclass call first, so ViewDataBinding receives the root view and local
    // field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given with no null check, so the @NonNull annotations are a
    // promise the caller keeps, not something enforced here.
    this.anchorLevel = anchorLevel;
    this.imageB = imageB;
    this.imageC = imageC;
    this.avatarD = avatarD;
    this.avatarE = avatarE;
    this.avatarF = avatarF;
    this.textG = textG;
    this.imageH = imageH;
    this.imageI = imageI;
    this.imageJ = imageJ;
    this.imageK = imageK;
    this.imageL = imageL;
    this.layoutM = layoutM;
    this.layoutN = layoutN;
    this.imageO = imageO;
    this.imageP = imageP;
    this.recyclerList = recyclerList;
    this.layoutR = layoutR;
    this.layoutE0 = layoutE0;
    this.textF0 = textF0;
    this.textG0 = textG0;
    this.textH0 = textH0;
    this.textI0 = textI0;
    this.textJ0 = textJ0;
    this.textK0 = textK0;
    this.textL0 = textL0;
    this.textM0 = textM0;
    this.textN0 = textN0;
    this.layoutO0 = layoutO0;
    this.textP0 = textP0;
    this.gradeLevel = gradeLevel;
    this.layoutR0 = layoutR0;
    this.avatarS0 = avatarS0;
    this.textT0 = textT0;
    this.textU0 = textU0;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
