/*
 * Binds a PK invite layout whose only variable is a click listener. setClickListener stores the
 * listener and schedules a rebind, and executeBindings sets that one listener on both the action
 * button and the icon. The constructor maps six slots, passes five views to UserActionBinding and
 * keeps the root ConstraintLayout in mRoot. setVariable routes variable id 6 to setClickListener
 * and rejects every other id.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class PkInviteBinding extends UserActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slots 3 to 5 come from ids. Slots 1 and 2, passed in as the ImageView and the
        // AppCompatButton, have no id entry here, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.pk_invite_content, 4);
        sViewsWithIds.put(R.id.sd_head, 5);
    }
    // bit 0x1: click listener changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public PkInviteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PkInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.actionButton.setTag(null);
        this.icon.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the flags are taken, so both views get the same listener even if
        // setClickListener runs again meanwhile. That later call sets bit 0x1 again and causes
        // another pass.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // For example, the flags are 0x2 right after construction and 0x1 after setClickListener;
        // either bit passes the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
            this.icon.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
