package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

/**
 * Holds a button, a divider, five text views and an avatar, plus one bindable click listener.
 */
public abstract class ButtonDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonA;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView textG;

  @NonNull
  public final TextView textH;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The five TextView arguments share a type, so the order must match the field assignments or
   * text lands in the wrong views.
   */
  protected ButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonA, View divider, TextView textC, TextView textD, TextView textE,
      CircleImageView avatar, TextView textG, TextView textH) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonA = buttonA;
    this.divider = divider;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.avatar = avatar;
    this.textG = textG;
    this.textH = textH;
  }

  /**
   * The concrete subclass implements this, and null is accepted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
