/*
 * Builds a list screen's binding from five slots: the root LinearLayout plus four id-mapped views,
 * all handed to the LoadMoreListBinding base. Its one variable, hasMore, is stored, announced
 * through notifyPropertyChanged and marks dirty bit 0x1. executeBindings takes and clears the
 * flags without touching any view.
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
 * Binding for me_fans_activity.xml, the concrete form of LoadMoreListBinding.
 */
public class MeFansActivityBinding extends LoadMoreListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids for slots 1 to 4; slot 0, the root, is found by its binding tag, and there are no
        // includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.load_more_recycler_view, 2);
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
    }
    // views
    // variables
    @Nullable
    private boolean mHasMore;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MeFansActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree into a 5-slot array, which the private constructor then casts slot by
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeFansActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 goes to the base as the container layout, second in the argument
        // list; 0 observable fields are declared.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.zalveren.miaolive.ui.view.SimpleSwipeRefreshLayout) bindings[4]
            );
        // Clears the root's binding tag now that the root has been found.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, the full-invalidate bit, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings next clears the flags, and again after any
     * setHasMore or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR_hasMore. The value is unboxed from Boolean, so null throws
     * NullPointerException and a non-Boolean throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_hasMore == variableId) {
            setHasMore((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the field, marks bit 0x1, notifies observers of hasMore and asks for a rebind.
     */
    public void setHasMore(boolean HasMore) {
        this.mHasMore = HasMore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_hasMore);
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
        // Clearing the flags under the lock is the whole pass, and it is what makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The id accepted by setVariable and sent to notifyPropertyChanged.
     */
    private static final int BR_hasMore = 11;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasMore
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
