/*
 * Binds a layout with a ConstraintLayout root and four id-mapped views: a RelativeLayout, a
 * TextView, a Button and an ImageView. These are handed on to RelativeButtonBinding. The layout
 * has no variables and no observed fields, so the dirty flag only records whether a full rebind is
 * pending. The constructor calls invalidateAll, requestRebind schedules executeBindings, and
 * executeBindings just clears the flag.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;

public class DetailDialogBinding extends RelativeButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // which is why five slots are requested below.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.rl_root, 1);
        viewsWithIds.put(R.id.tv_context, 2);
        viewsWithIds.put(R.id.bt_detail, 3);
        viewsWithIds.put(R.id.iv_close, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DetailDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private DetailDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[3],
                (android.widget.ImageView) bindings[4],
                (android.widget.RelativeLayout) bindings[1],
                (android.widget.TextView) bindings[2]);
        // Slot 0 is the root ConstraintLayout. Its tag is cleared once mapping has finished with
        // it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. Setting it marks a full rebind as pending until
            // executeBindings clears it, and until then hasPendingBindings reports true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variables are declared, so nothing is stored and no id is reported as set.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
