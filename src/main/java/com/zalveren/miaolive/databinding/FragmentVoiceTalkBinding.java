/*
 * Binds fragment_voice_talk and carries one variable, a click handler, which it attaches to an
 * inner FrameLayout. setClickHandler (or setVariable with the matching id) stores the listener,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then reads the stored listener and
 * sets it on that FrameLayout whenever bit 0x1 or the full-invalidate bit 0x2 is set. The root
 * ConstraintLayout and the TouchRecyclerView are passed to the TouchListBinding parent.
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
 * Binding for fragment_voice_talk.xml, the concrete form of TouchListBinding.
 */
public class FragmentVoiceTalkBinding extends TouchListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only touch_recycler_view is listed, in slot 1. The FrameLayout in slot 2 is not in this
        // map but still counts toward the 3 slots.
        sViewsWithIds.put(R.id.touch_recycler_view, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickHandler;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentVoiceTalkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the recycler at 1 and the FrameLayout at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceTalkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalveren.miaolive.ui.view.TouchRecyclerView) bindings[1]
            );
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        // The FrameLayout and the inherited rootLayout both have their tag markers cleared before
        // setRootTag claims the root.
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidate bit is 0x2 here because 0x1 belongs to clickHandler. For
                // example, after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so the
                // first pass sets the listener, which is null if no handler has been set yet.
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
        // BR_clickHandler is 3. Any other id falls through and returns false without touching
        // state.
        if (BR_clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // The OR keeps other pending bits. If 0x2 from construction is still pending, the
            // flags become 0x3, and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding are told that the clickHandler property changed.
        notifyPropertyChanged(BR_clickHandler);
        // The listener reaches the view only on the next executeBindings, not immediately.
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
        // The field is copied after the flags are cleared. A setClickHandler call racing with this
        // pass sets bit 0x1 again, which triggers another pass.
        android.view.View.OnClickListener clickHandler = mClickHandler;

        // The mask 0x3 combines the clickHandler bit and the full-invalidate bit, so either one
        // re-applies the current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(clickHandler);
        }
    }

    /**
     * The id that setVariable compares against and that notifyPropertyChanged reports.
     */
    private static final int BR_clickHandler = 3;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
