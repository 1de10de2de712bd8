/*
 * Binds a user row: a ConstraintLayout root, buttonFollow, buttonChat and image from tagged slots
 * 1 to 3, and four id-mapped views, all passed to ProfileActionBinding. One variable,
 * clickListener (id 6), is stored by setClickListener, which marks bit 0x1 and requests a rebind.
 * executeBindings then attaches that same listener object directly to all three tagged views, so a
 * new listener reaches the views only after a binding pass runs.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class UserItemBinding extends ProfileActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_nickname, 4);
        sViewIds.put(R.id.tv_hint, 5);
        sViewIds.put(R.id.tv_no_remind, 6);
        sViewIds.put(R.id.sd_head, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Bit 0x1 is clickListener and 0x2 a full invalidate; either one triggers the same rewiring.
     */
    private long mDirtyFlags = -1L;

    public UserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewIds));
    }
    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        this.buttonFollow.setTag(null);
        this.buttonChat.setTag(null);
        this.image.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property id 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * clickListener is read after the flags are cleared, so a setter that races this pass sets a
     * fresh bit, and the next pass attaches its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x3 covers both bits. For example, a setClickListener call after the first pass
        // leaves 0x1, 0x1 & 0x3 is 1, and all three views get the new listener; a null listener is
        // attached as null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonFollow.setOnClickListener(clickListener);
            this.buttonChat.setOnClickListener(clickListener);
            this.image.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted; a value that is not a listener fails the cast.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
