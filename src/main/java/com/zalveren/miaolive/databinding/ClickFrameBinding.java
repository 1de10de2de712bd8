/*
 * Abstract binding around one frame container, with a protected slot for a click listener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ClickFrameBinding extends ViewDataBinding
{

  public final FrameLayout containerLayout;

  protected View.OnClickListener clickListener;

  protected ClickFrameBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout container)
  {
      super(bindingComponent, view, localFieldCount);
      this.containerLayout = container;
  }

  /**
   * Subclasses implement this; this class never writes clickListener.
   */
  public abstract void setClickListener(View.OnClickListener listener);
}
