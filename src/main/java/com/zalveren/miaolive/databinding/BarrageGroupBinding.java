/*
 * Binds a layout whose LinearLayout root holds three BarrageRelayout children, which it finds by
 * view id. The layout has no variables: setVariable rejects every id, and executeBindings only
 * clears the dirty flag. All its work is therefore done in the constructor, which locates the
 * views, tags the root and schedules a first rebind.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout;

public class BarrageGroupBinding extends AbstractBarrageGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array, slots 1 to 3. Slot 0 is taken by the root
   * layout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_pd1, 1);
    sViewsWithIds.put(R.id.rl_pd2, 2);
    sViewsWithIds.put(R.id.rl_pd3, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  // runtime
  @NonNull
  private long mDirtyFlags = -1;

  public BarrageGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The array size of 4 is the root plus the three id-mapped children. It must grow if another
    // view is added to sViewsWithIds.
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
  }

  private BarrageGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (BarrageRelayout) bindings[1]
          , (BarrageRelayout) bindings[2]
          , (BarrageRelayout) bindings[3]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag on the root layout. setRootTag then stores this binding on root.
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
      // There are no expressions to evaluate, so a pass only resets the flags. Afterwards
      // hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Checked under the same lock that invalidateAll and executeBindings use when writing the
    // flags.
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
      // Bit 0x1 is the only flag this binding uses. requestRebind then schedules a pass that
      // clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The binding has no variables, so every variableId is rejected.
        variableSet = false;
            return variableSet;
    }
}
