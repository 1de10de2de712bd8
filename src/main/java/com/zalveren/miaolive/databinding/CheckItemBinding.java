/*
 * Holds a check box and a name text view from a list-item layout. It has no bindable variables, so
 * callers set state on the views directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckItemBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView nameView;

  /**
   * Keeps references to the two views that the caller has already found under root.
   */
  protected CheckItemBinding(Object bindingComponent, View root, int localFieldCount
      , CheckBox checkBox
      , TextView nameView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.nameView = nameView;
  }

}
