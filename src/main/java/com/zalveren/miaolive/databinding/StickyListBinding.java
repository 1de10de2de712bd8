package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

/**
 * Binds no values; the list is the root in slot 0, so there is no id table and the count below is
 * 1.
 */
public class StickyListBinding extends StickyListBase {

    private static final j_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    public StickyListBinding(e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void o() {
        synchronized (this) {
            // Nothing is bound here; clearing the flags is all that turns y() false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean y() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void z() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        I();
    }

    private StickyListBinding(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.app.ui.view.StickyRecyclerView) bindings[0]);
        this.listSticky.setTag(null);
        M(root);
        z();
    }

    @Override
    protected boolean E(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
