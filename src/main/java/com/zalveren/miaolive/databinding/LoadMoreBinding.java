/*
 * Abstract binding for a load-more list screen: an icon, a content container, a
 * LoadMoreRecyclerView and a hint label, plus one boolean binding variable.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class LoadMoreBinding extends ViewDataBinding
{

  /**
   * Protected backing value for the boolean variable; this class only declares it.
   */
  protected boolean loading;

  public final ImageView iconView;
  public final ConstraintLayout contentLayout;
  public final LoadMoreRecyclerView listView;
  public final TextView hintText;

  protected LoadMoreBinding(Object bindingComponent, View view, int localFieldCount, ImageView view2, ConstraintLayout content, LoadMoreRecyclerView list, TextView hint)
  {
      super(bindingComponent, view, localFieldCount);
      this.iconView = view2;
      this.contentLayout = content;
      this.listView = list;
      this.hintText = hint;
  }

  /**
   * Implemented by subclasses, which decide how the flag reaches the views.
   */
  public abstract void setHasData(boolean loading);
}
