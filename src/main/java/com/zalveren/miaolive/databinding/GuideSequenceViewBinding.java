/*
 * Binds a layout made of a single FrameLayout and attaches one variable, a click listener, to it.
 * setClickListener stores the listener in the inherited clickListener field, sets bit 0x1 and
 * requests a rebind. executeBindings then sets that listener on containerLayout when bit 0x1 or
 * the full-invalidate bit 0x2 is set. The FrameLayout is the only mapped view and is passed to
 * ClickFrameBinding, which exposes it as the inherited containerLayout.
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
 * Binding for guide_sequence_view.xml, the concrete form of ClickFrameBinding.
 */
public class GuideSequenceViewBinding extends ClickFrameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; the FrameLayout root is slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    // values
    // listeners
    // Inverse Binding Event Handlers

    public GuideSequenceViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private GuideSequenceViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.containerLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit here because 0x1 belongs to clickListener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR_clickListener is 4. Other ids return false without changing state.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Writes the inherited field directly, outside the lock.
        this.clickListener = ClickListener;
        synchronized(this) {
            // The OR preserves a pending 0x2 from construction, giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy keeps the listener fixed for this pass even if the setter runs
        // concurrently.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // After construction the flags are 0x2, and after setClickListener they include 0x1; both
        // are non-zero under mask 0x3. A null listener here clears any listener on
        // containerLayout.
        if ((dirtyFlags & 0x3L) != 0) {
            this.containerLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * The id that setVariable compares against and that notifyPropertyChanged reports.
     */
    private static final int BR_clickListener = 4;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
