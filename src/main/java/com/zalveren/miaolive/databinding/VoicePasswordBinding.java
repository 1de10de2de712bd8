/*
 * Gives typed access to a layout that holds a VoicePwView named passwordView, two
 * ConstraintLayouts and three text views. It also holds a bindable click listener set through an
 * abstract setClickListener. The constructor forwards the binding basics to ViewDataBinding and
 * then stores each view once in a final field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.voiceroom.view.VoicePwView;

public abstract class VoicePasswordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  /**
   * contentLayout and submitLayout share the ConstraintLayout type, so only their order in the
   * constructor call keeps them apart.
   */
  @NonNull
  public final ConstraintLayout submitLayout;

  @NonNull
  public final VoicePwView passwordView;

  @Bindable
  protected View.OnClickListener clickListener;

  protected VoicePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, TextView tvSure, TextView textC, TextView textD,
      ConstraintLayout submitLayout, VoicePwView passwordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.tvSure = tvSure;
    this.textC = textC;
    this.textD = textD;
    this.submitLayout = submitLayout;
    this.passwordView = passwordView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
