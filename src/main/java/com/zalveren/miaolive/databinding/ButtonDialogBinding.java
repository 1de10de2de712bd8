/*
 * Gives callers typed access to a dialog layout's button, divider, text views and avatar, plus a
 * bindable click listener set through an abstract setter. The constructor first hands the binding
 * basics to ViewDataBinding, then keeps each view in a final field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class ButtonDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nickNameText;

  /**
   * coinText, totalText and winRateText are adjacent TextView parameters, so reordering them in a
   * call compiles but fills the wrong fields.
   */
  @NonNull
  public final TextView coinText;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView winRateText;

  @Bindable
  protected View.OnClickListener clickListener;

  protected ButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton okButton, View divider, TextView titleText, TextView nickNameText, TextView coinText,
      CircleImageView avatar, TextView totalText, TextView winRateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.divider = divider;
    this.titleText = titleText;
    this.nickNameText = nickNameText;
    this.coinText = coinText;
    this.avatar = avatar;
    this.totalText = totalText;
    this.winRateText = winRateText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
