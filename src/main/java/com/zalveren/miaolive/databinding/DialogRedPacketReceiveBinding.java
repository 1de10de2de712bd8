/*
 * Gives typed references to the red-packet receive dialog's ten id'd views, including the action
 * button, two PhotoView images, the count, extra and title texts and a RecyclerView. The
 * constructor maps 11 slots, with the root in slot 0, assigns the public fields and invalidates.
 * No variables or observables are bound, so executeBindings only resets the dirty flag. Callers
 * drive the dialog by setting content and listeners on these fields directly.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

/**
 * Binding for dialog_red_packet_receive.xml.
 */
public class DialogRedPacketReceiveBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarView;
    @NonNull
    public final android.widget.ImageView badgeView;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView extraText;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivRedBell;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcvRedCheck;
    @NonNull
    public final android.widget.TextView titleText;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.badge_view, 3);
        sViewsWithIds.put(R.id.count_text, 4);
        sViewsWithIds.put(R.id.extra_text, 5);
        sViewsWithIds.put(R.id.footer_layout, 6);
        sViewsWithIds.put(R.id.header_layout, 7);
        sViewsWithIds.put(R.id.iv_red_bell, 8);
        sViewsWithIds.put(R.id.rcv_red_check, 9);
        // The slot numbers follow the field order, and the array size of 11 below covers these ten
        // plus the root.
        sViewsWithIds.put(R.id.title_text, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogRedPacketReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogRedPacketReceiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observer slots, because the binding observes nothing.
        super(bindingComponent, root, 0);
        this.actionButton = (android.widget.Button) bindings[1];
        this.avatarView = (com.zalveren.miaolive.ui.view.PhotoView) bindings[2];
        this.badgeView = (android.widget.ImageView) bindings[3];
        this.countText = (android.widget.TextView) bindings[4];
        this.extraText = (android.widget.TextView) bindings[5];
        this.footerLayout = (android.widget.LinearLayout) bindings[6];
        this.headerLayout = (android.widget.LinearLayout) bindings[7];
        this.ivRedBell = (com.zalveren.miaolive.ui.view.PhotoView) bindings[8];
        this.rcvRedCheck = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.titleText = (android.widget.TextView) bindings[10];
        // The root comes from slot 0 and its mapping tag is cleared before setRootTag links the
        // binding to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and setting it schedules one empty pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true until executeBindings has reset the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable ids exist here, so every call returns false.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock, and no view updates follow.
            mDirtyFlags = 0;
        }
    }

    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
