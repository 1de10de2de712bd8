/*
 * Binds a ConstraintLayout holding two images to AvatarImageBinding and has no data variables.
 * mapBindings fills a three-slot array with the root at 0, iv_user_head at 1 and iv_sex at 2. The
 * private constructor passes slot 2 as a plain ImageView and slot 1 as a CircleImageView, matching
 * the superclass's parameter order, then tags the root and invalidates.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class UserHeadSexBinding extends AvatarImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_head, 1);
        sViewsWithIds.put(R.id.iv_sex, 2);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public UserHeadSexBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 3 is the array size: the root plus the two ids. It must be at least one more
        // than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserHeadSexBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    /**
     * Returns true from construction until the first executeBindings run clears mDirtyFlags, and
     * again after each invalidateAll.
     */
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * No variable id matches, so the call always returns false and ignores the value.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
