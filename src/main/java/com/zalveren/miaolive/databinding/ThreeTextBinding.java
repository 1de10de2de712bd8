/*
 * Stores three TextView references, tvContent, tvTip and textC, after ViewDataBinding is set up;
 * because they share one type, only argument order assigns each one to its view.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView textC;

  protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvTip, TextView textC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.textC = textC;
  }
}
