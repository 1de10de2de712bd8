/*
 * Binds the room notice layout: a LinearLayout root with five ConstraintLayout sections, an action
 * button and name, logo, notice and time views. One click listener variable goes directly on the
 * button and the five sections. setClickListener stores it, sets bit 0x1 and requests a rebind.
 * executeBindings applies it when either dirty bit is set. The views hold the listener object
 * itself, so a change reaches them only through that rebind.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class RoomNoticeBinding2 extends ProfileCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 to 12 are found by id. Slots 1 to 6 are found by tag and slot 0 is the root, 13
        // slots in all.
        sViewsWithIds.put(R.id.tv_room_name, 7);
        sViewsWithIds.put(R.id.iv_room_logo, 8);
        sViewsWithIds.put(R.id.tv_notice_title, 9);
        sViewsWithIds.put(R.id.tv_room_notice, 10);
        sViewsWithIds.put(R.id.tv_room_time, 11);
        sViewsWithIds.put(R.id.group_owner, 12);
    }

    /**
     * Held only so its tag can be cleared.
     */
    private final android.widget.LinearLayout mRoot;

    private long mDirtyFlags = -1L;

    public RoomNoticeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 means the listener changed, and it falls inside the 0x3 mask that
            // executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock, so a listener set during a pass marks the binding dirty
        // again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both bits. setClickListener leaves 0x1, and 0x1 & 0x3 = 1. invalidateAll
        // leaves 0x2, and 0x2 & 0x3 = 2. Either way all six views get the current listener, even
        // when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
            this.layoutOne.setOnClickListener(clickListener);
            this.layoutTwo.setOnClickListener(clickListener);
            this.layoutThree.setOnClickListener(clickListener);
            this.layoutFour.setOnClickListener(clickListener);
            this.layoutFive.setOnClickListener(clickListener);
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
            // Bit 0x2 means a full invalidate and falls inside the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RoomNoticeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, slot 6 (the button) comes
        // first and slot 1 sixth. 0 local fields are observed.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (androidx.constraintlayout.widget.Group) bindings[12]
                , (com.zalveren.miaolive.ui.view.PhotoView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        // Tags on the six views found by tag are cleared after mapping.
        this.actionButton.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutFour.setTag(null);
        this.layoutFive.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Called last, after every view field and the root tag are set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable. A non-listener value throws ClassCastException.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
