/*
 * Holds a LinearLayout container and its LoadMoreRecyclerView. It also declares an abstract
 * boolean setter, setHasData, for a subclass to implement.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class LoadMoreListBinding2 extends ViewDataBinding {

  /**
   * Has no accessor in this class and is not a bindable field.
   */
  protected boolean mEnabled;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  /**
   * Only stores the two located views.
   */
  protected LoadMoreListBinding2(Object bindingComponent, View root, int localFieldCount
      , LinearLayout container
      , LoadMoreRecyclerView recyclerView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  public abstract void setHasData(boolean value);
}
