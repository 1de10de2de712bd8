/*
 * Binds a dialog layout that holds an SVGAImageView and a close image. mapBindings fills three
 * slots, with the root at slot 0 and the two images at slots 1 and 2 by id. With no variables,
 * every bind consists only of resetting the dirty flags.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.opensource.svgaplayer.SVGAImageView;

public class MountsDialogBinding extends AbstractMountsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_mounts, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MountsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array for the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MountsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 1, so the order follows the superclass parameters rather
        // than the slot numbers.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (SVGAImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules the first bind, which sets nothing on the views and only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply to the views, the bind only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns false for every id, since the layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
