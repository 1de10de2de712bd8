/*
 * Binds a user-card layout: thirteen views are passed to UserStatusBinding and the root
 * ConstraintLayout is kept here. Two PositionClickListener wrappers, ids 1 and 2, are installed on
 * statusText and nickText when flag bit 0x4 is set, and only invalidateAll sets that bit. A click
 * on either view reaches onPositionClick, which calls the current actionListener with the current
 * userId. Both values are therefore read at click time, and the setters only record pending work
 * and notify observers. Each setter has a variable id in setVariable: 1 for the listener and 31
 * for the user id.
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

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.listener.PositionClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.UserStatusView;

public class UserCardBinding2 extends UserStatusBinding implements PositionClickListener.PositionClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 13 are found by id. Slots 1 and 2 have no entry, so they are found through their
    // binding tags, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.malai.bfirelive.R.id.user_head, 3);
    sViewsWithIds.put(com.malai.bfirelive.R.id.layout_head_name, 4);
    sViewsWithIds.put(com.malai.bfirelive.R.id.user_nick, 5);
    sViewsWithIds.put(com.malai.bfirelive.R.id.cl, 6);
    sViewsWithIds.put(com.malai.bfirelive.R.id.user_sex, 7);
    sViewsWithIds.put(com.malai.bfirelive.R.id.user_grade_level, 8);
    sViewsWithIds.put(com.malai.bfirelive.R.id.tv_status, 9);
    sViewsWithIds.put(com.malai.bfirelive.R.id.tv_guard_level, 10);
    sViewsWithIds.put(com.malai.bfirelive.R.id.tv_remain_time, 11);
    sViewsWithIds.put(com.malai.bfirelive.R.id.layout_charge, 12);
    sViewsWithIds.put(com.malai.bfirelive.R.id.iv_guard_icon, 13);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Calls onPositionClick with id 1. It is attached to statusText.
   */
  @NonNull
  private final View.OnClickListener firstClickListener;
  /**
   * Calls onPositionClick with id 2. It is attached to nickText.
   */
  @NonNull
  private final View.OnClickListener secondClickListener;
  // runtime
  @NonNull
  private long mDirtyFlags = -1;

  public UserCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The array size of 14 is the root, the two tagged slots 1 and 2, and the eleven id-mapped
    // slots.
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
  }

  private UserCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // This argument order fixes which slot becomes which superclass field, for example slot 2
    // becomes nickText and slot 1 becomes statusText. It must stay in step with the binding tags
    // in the layout.
    super(bindingComponent, root, 0
          , (TextView) bindings[2]
          , (ConstraintLayout) bindings[6]
          , (ImageView) bindings[13]
          , (ConstraintLayout) bindings[12]
          , (ConstraintLayout) bindings[4]
          , (TextView) bindings[10]
          , (TextView) bindings[11]
          , (UserStatusView) bindings[9]
          , (TextView) bindings[1]
          , (GradeLevelView) bindings[8]
          , (CircleImageView) bindings[3]
          , (TextView) bindings[5]
          , (ImageView) bindings[7]
    );
    // Clears the binding tags of the two tag-located views and of the root after they have been
    // found.
    this.nickText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.statusText.setTag(null);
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
      // Bit 0x2 only marks pending work. The listener is read when a click happens, so
      // executeBindings has no view to update for it.
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setUserId(@Nullable Integer userId) {
    // Stored as given, including null. The next click passes this value to the listener.
    this.userId = userId;
    synchronized (this) {
      // Bit 0x1 marks the id change for hasPendingBindings. No view shows userId, so there is
      // nothing to rebind.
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
    // Both ids take the same path, so the handler cannot tell statusText from nickText by id
    // alone; it has to look at the view argument. Example: after setUserId(42), tapping nickText
    // runs onPositionClick(2, nickText), which calls onItemClick(nickText, 42).
    switch (local_fieldId) {
      case 1:
      case 2:
        {
          // The listener is read into a local once, so the null check and the call use the same
          // object. With no listener the click is ignored.
          OnItemClickListener local_v = actionListener;
          boolean local_hasListeners = local_v != null ? true : false;
          if (local_hasListeners) {
            // A null userId is passed through as is.
            local_v.onItemClick(view, userId);
          }
        }
        break;
      }
  }

  @Override
  protected void executeBindings() {
    // The flags are swapped to zero under the lock, and views are touched outside it, so setters
    // called during the pass schedule a new one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only invalidateAll sets 0x4. A pass triggered only by setListener or setUserId (0x2 or 0x1)
    // therefore attaches nothing.
    if ((dirtyFlags & 0x4L) != 0) {
      this.nickText.setOnClickListener(this.secondClickListener);
      this.statusText.setOnClickListener(this.firstClickListener);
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
      // Replaces any pending 0x1 or 0x2 bits. Neither of them drives a view change, so nothing is
      // lost.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 expects an OnItemClickListener and id 31 an Integer. A value of another type throws
        // ClassCastException on the cast.
        if (1 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else if (31 == variableId) {
            setUserId((Integer) variable);
        }
        else {
            // Any other id returns false and leaves state unchanged.
            variableSet = false;
        }
            return variableSet;
    }
}
