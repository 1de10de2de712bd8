/*
 * Binds a layout whose only view is a StickyRecyclerView, passed in slot 0 to StickyListBase.
 * There are no variables and no id map, so executeBindings() only clears the dirty flags and
 * setVariable() rejects every id. The flag cycle still runs: the constructor's invalidateAll()
 * sets 0x1 and requests a rebind, and hasPendingBindings() stays true until that pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class StickyListBinding extends StickyListBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, slot 0 is the only slot in a bindings array of length 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 sets every bit, so pending work is reported from construction onward.
     */
    private long mDirtyFlags = -1;

    public StickyListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; clearing the flags is all that turns hasPendingBindings() false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do, since no code reads individual bits here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private StickyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.app.ui.view.StickyRecyclerView) bindings[0]);
        // Only the one bound view has its tag reset, and this happens before setRootTag() writes
        // the root's tag.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing observable can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Always false: no variable id is accepted, whatever the value.
        variableSet = false;
            return variableSet;
    }
}
