/*
 * Binds a gift layout whose views carry no expressions. The constructor lets
 * ViewDataBinding.mapBindings collect the root and eight views with ids into a nine-slot array,
 * casts each slot to its view type and passes them to BigGiftBinding. The remaining methods only
 * track whether a rebind is pending: executeBindings writes to no view, and setVariable accepts no
 * variable.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class BigGiftBinding2 extends BigGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 has no entry because it belongs
     * to the root, which gives nine slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_svga, 1);
        sViewsWithIds.put(R.id.rl_big_gift_layout, 2);
        sViewsWithIds.put(R.id.ll_big_gift_title, 3);
        sViewsWithIds.put(R.id.iv_level, 4);
        sViewsWithIds.put(R.id.tv_from_name, 5);
        sViewsWithIds.put(R.id.iv_give, 6);
        sViewsWithIds.put(R.id.tv_to_name, 7);
        sViewsWithIds.put(R.id.tv_gift_name, 8);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public BigGiftBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order and argument order differ. For example, slot 6 is passed first and slot 0, the
     * root ConstraintLayout, is passed sixth, so any change to the id map has to be matched here.
     */
    private BigGiftBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zalveren.miaolive.ui.view.BigGiftTitleLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root's plain tag, then records this binding on the root so DataBindingUtil
        // can find the binding from the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns false for any id, since this layout declares no variables; the argument is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
