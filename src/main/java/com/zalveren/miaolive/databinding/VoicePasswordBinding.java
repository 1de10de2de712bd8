package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.voiceroom.view.VoicePwView;

/**
 * Holds two ConstraintLayouts, three text views and the VoicePwView, plus a bindable click
 * listener.
 */
public abstract class VoicePasswordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final ConstraintLayout layoutE;

  @NonNull
  public final VoicePwView passwordView;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The three TextViews and two ConstraintLayouts are passed by position. Swapping a same-typed
   * pair still compiles but binds the wrong view.
   */
  protected VoicePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutA, TextView textB, TextView textC, TextView textD,
      ConstraintLayout layoutE, VoicePwView passwordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutA = layoutA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.layoutE = layoutE;
    this.passwordView = passwordView;
  }

  /**
   * The concrete subclass implements this, and null is accepted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
