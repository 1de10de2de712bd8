package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds three TextViews of the same type. Constructor order alone decides which view each field
 * gets, so swapped arguments compile but mislabel them.
 */
public abstract class ThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textA, TextView textB, TextView textC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
  }
}
