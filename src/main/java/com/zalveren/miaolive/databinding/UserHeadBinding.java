/*
 * Binds a user-head layout with two buttons, an avatar, a container and a name, all passed to
 * ActionButtonsBinding, while the root ConstraintLayout is kept here. Two PositionClickListener
 * wrappers, ids 1 and 2, are attached to leftButton and rightButton on the pass that invalidateAll
 * triggers. A tap on either button reaches onPositionClick, which calls the current actionListener
 * with the current userId. setListener and setUserId only store values, mark dirty bits, notify
 * ids 1 and 31 and request a pass. setVariable routes those same two ids to them.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.listener.PositionClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class UserHeadBinding extends ActionButtonsBinding implements PositionClickListener.PositionClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 5 are found by id. The two buttons at slots 1 and 2 are found through their
    // binding tags, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_user_head, 3);
    sViewsWithIds.put(R.id.llRoot, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Calls onPositionClick with id 1. It is attached to leftButton.
   */
  @NonNull
  private final View.OnClickListener firstClickListener;
  /**
   * Calls onPositionClick with id 2. It is attached to rightButton.
   */
  @NonNull
  private final View.OnClickListener secondClickListener;
  // runtime
  @NonNull
  private long mDirtyFlags = -1;

  public UserHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The array size of 6 is the root, the two tagged buttons and the three id-mapped views.
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
  }

  private UserHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (AppCompatButton) bindings[1]
          , (AppCompatButton) bindings[2]
          , (CircleImageView) bindings[3]
          , (LinearLayout) bindings[4]
          , (AppCompatTextView) bindings[5]
    );
    // Clears the binding tags that were used to find the buttons.
    this.leftButton.setTag(null);
    this.rightButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    firstClickListener = new PositionClickListener(this, 1);
    secondClickListener = new PositionClickListener(this, 2);
    // invalidate all at first
    invalidateAll();
  }

  @Override
  public void setListener(@Nullable OnItemClickListener listener) {
    this.actionListener = listener;
    synchronized (this) {
      // Bit 2 only marks pending work, since executeBindings acts on 0x4 alone. actionListener is
      // read when the click happens, so no view needs rebinding.
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setUserId(@Nullable Integer userId) {
    // Null is stored as is. A click made afterwards passes this value on unchanged.
    this.userId = userId;
    synchronized (this) {
      // Bit 0x1 marks the change for hasPendingBindings only. No view displays userId.
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, @Nullable Object object, int fieldId
  ) {
    return false;
  }

  @Override
  public final void onPositionClick(int local_fieldId, @NonNull View view) {
    // Ids 1 and 2 share one branch, so the listener tells the buttons apart only by the view
    // argument. Example: after setUserId(7), tapping rightButton runs onPositionClick(2,
    // rightButton), which calls onItemClick(rightButton, 7).
    switch (local_fieldId) {
      case 1:
      case 2:
        {
          // Read into a local once, so the same listener is checked and called. When none is set
          // the tap does nothing.
          OnItemClickListener local_v = actionListener;
          boolean local_hasListeners = local_v != null ? true : false;
          if (local_hasListeners) {
            // userId may be null; it is passed on unchanged.
            local_v.onItemClick(view, userId);
          }
        }
        break;
      }
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, and the views are changed outside it. A
    // setter running meanwhile marks new work instead of being cleared.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x4 comes only from invalidateAll, so the wrappers are attached on the first pass and
    // again after each full invalidation.
    if ((dirtyFlags & 0x4L) != 0) {
      this.leftButton.setOnClickListener(firstClickListener);
      this.rightButton.setOnClickListener(secondClickListener);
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
      // Overwrites pending 0x1 or 0x2 bits. Neither leads to a view update, so dropping them loses
      // nothing.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The casts throw ClassCastException if id 1 is not given an OnItemClickListener or id 31
        // is not given an Integer.
        if (1 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else if (31 == variableId) {
            setUserId((Integer) variable);
        }
        else {
            // Unknown ids leave the binding unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }
}
