/*
 * Binds a room-info layout: nine views are passed to the superclass and the root ConstraintLayout
 * is kept here. A single PositionClickListener wrapper is attached once to ivRoomPic. Each click
 * on that view goes to onPositionClick, which forwards it to whatever mClickListener holds at that
 * moment. Because of this, replacing the listener through setClickListener or setVariable(6) needs
 * no view rebinding. Only invalidateAll sets the flag bit, 0x2, that makes executeBindings install
 * the wrapper.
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
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.listener.PositionClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class RoomInfoBinding2 extends AbstractRoomInfoBinding implements PositionClickListener.PositionClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 to 9 are found by id. Slot 1 has no entry here, so mapBindings finds it through its
    // binding tag, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_room_name, 2);
    sViewsWithIds.put(R.id.tv_room_id, 3);
    sViewsWithIds.put(R.id.tv_room_content, 4);
    sViewsWithIds.put(R.id.tv_room_content2, 5);
    sViewsWithIds.put(R.id.iv_close, 6);
    sViewsWithIds.put(R.id.tv_manager, 7);
    sViewsWithIds.put(R.id.rv_list, 8);
    sViewsWithIds.put(R.id.tv_room_follow, 9);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * The wrapper that is installed on ivRoomPic. It calls back into onPositionClick with id 1.
   */
  @NonNull
  private final View.OnClickListener clickListener;
  // runtime
  @NonNull
  private long mDirtyFlags = -1;

  public RoomInfoBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The array size of 10 covers the root, the tagged slot 1 and the eight id-mapped slots.
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
  }

  private RoomInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (ImageView) bindings[6]
          , (CircleImageView) bindings[1]
          , (RecyclerView) bindings[8]
          , (TextView) bindings[7]
          , (TextView) bindings[4]
          , (TextView) bindings[5]
          , (TextView) bindings[9]
          , (TextView) bindings[3]
          , (TextView) bindings[2]
    );
    // Removes the binding tag that mapBindings used to find this view, since the view has already
    // been located.
    this.ivRoomPic.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new PositionClickListener(this, 1);
    // invalidate all at first
    invalidateAll();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    // Stored before the flag is set, so a click arriving on another thread after the flag update
    // sees the new listener.
    this.mClickListener = ClickListener;
    synchronized (this) {
      // Bit 0x1 records that the listener changed. executeBindings checks only 0x2, so this bit
      // just keeps hasPendingBindings true until the next pass.
      mDirtyFlags |= 0x1L;
    }
    // 6 is the same id that setVariable accepts for this listener.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onPositionClick(int fieldId, @NonNull View local_view) {
    // Every id, including the 1 given to clickListener, goes to the default branch.
    switch (fieldId) {
      default:
        {
          // The listener is read into a local once, so a concurrent setClickListener cannot change
          // it between the null check and the call. When no listener is set, the click is dropped.
          View.OnClickListener local_v = mClickListener;
          boolean local_hasListeners = local_v != null ? true : false;
          if (local_hasListeners) {
            local_v.onClick(local_view);
          }
        }
        break;
      }
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, and the views are updated outside it. A
    // setter that runs during the pass therefore schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: invalidateAll sets the flags to 0x2, and this pass installs the wrapper. A later
    // setClickListener leaves 0x1, so the next pass changes no view and only clears the flags.
    if ((dirtyFlags & 0x2L) != 0) {
      this.ivRoomPic.setOnClickListener(this.clickListener);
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
      // Overwrites rather than ORs, which drops a pending 0x1. That is harmless, because 0x1 never
      // drives a view update.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // For id 6 the variable is cast to View.OnClickListener. Any other type throws
        // ClassCastException.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            // Unknown ids are reported as not set rather than raising an error.
            variableSet = false;
        }
            return variableSet;
    }
}
