/*
 * Binds a layout with a root ConstraintLayout and six child views found by id, which are passed to
 * UserRowBinding. It has no variables, so setVariable refuses every id and executeBindings only
 * clears the single dirty bit. Its work is done in the constructor: locate the views, clear the
 * root tag, register the binding on root and schedule the first pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class UserHeadAddBinding extends UserRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to a fixed slot from 1 to 6. The superclass constructor call below must read
    // the same slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_head, 1);
    sViewsWithIds.put(R.id.user_head, 2);
    sViewsWithIds.put(R.id.iv_add, 3);
    sViewsWithIds.put(R.id.user_level_bg, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_day, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // runtime
  @NonNull
  private long mDirtyFlags = -1;

  public UserHeadAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The array size of 7 is the root at slot 0 plus the six id-mapped views.
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private UserHeadAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example of the slot mapping: iv_add is at slot 3, so it becomes the first ImageView
    // argument, and user_level_bg at slot 4 becomes the last one. Reordering either list without
    // the other would cast the wrong view.
    super(bindingComponent, root, 0
          , (ImageView) bindings[3]
          , (ConstraintLayout) bindings[1]
          , (TextView) bindings[6]
          , (TextView) bindings[5]
          , (CircleImageView) bindings[2]
          , (ImageView) bindings[4]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidate all at first
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There are no expressions. Zeroing the flags is the whole pass and makes hasPendingBindings
      // false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit in use. Any nonzero value would make hasPendingBindings report true
      // until the scheduled pass.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The binding declares no variables, so every id is rejected.
        variableSet = false;
            return variableSet;
    }
}
