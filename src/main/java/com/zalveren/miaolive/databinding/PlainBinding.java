/*
 * Abstract binding with no view fields or variables; it only forwards its constructor arguments to
 * ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding
{

  protected PlainBinding(Object bindingComponent, View view, int localFieldCount)
  {
      super(bindingComponent, view, localFieldCount);
  }
}
