/*
 * Binds fragment_vip_seat, in which every mapped view, including the root ConstraintLayout, is
 * passed to the ConstraintRecyclerBaseBinding parent, so this class keeps no view fields of its
 * own. It maps five slots, passes them up in slot order, clears the root's tag and marks itself
 * dirty. With no variables, a rebind does nothing beyond clearing the flags.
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
 * Binding for fragment_vip_seat.xml, the concrete form of ConstraintRecyclerBaseBinding.
 */
public class FragmentVipSeatBinding extends ConstraintRecyclerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 hold recycler_view, tv_buy_vip, text_two and text_three; slot 0 is the
        // root, which makes 5 in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.tv_buy_vip, 2);
        sViewsWithIds.put(R.id.text_two, 3);
        sViewsWithIds.put(R.id.text_three, 4);
    }
    // views
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentVipSeatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 matches the root plus the four id-mapped views; a smaller count would leave slots out
        // of the array that the constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentVipSeatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the parent's parameters. The three TextViews share a type, so
        // swapping them would compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // mRootLayout is an inherited field, not declared here; it is read only after the super
        // call above.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the single "null" bit, discarding anything else that was
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while bit 0x1 from invalidateAll is still uncleared.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every variableId is refused.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there are no cases here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed atomically against concurrent invalidateAll calls.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
