/*
 * Holds typed references to one button, one image and one text view from an inflated layout, with
 * no bindable variables. The constructor calls ViewDataBinding first and then stores the three
 * views unchanged.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonImageTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  protected ButtonImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, ImageView image, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.text = text;
  }
}
