/*
 * Holds a single Button from its layout as a public final field. There are no bindable variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {

  @NonNull
  public final Button actionButton;

  /**
   * Stores the located button. root is passed on to ViewDataBinding.
   */
  protected ButtonBinding(Object bindingComponent, View root, int localFieldCount
      , Button actionButton
  ) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
  }

}
