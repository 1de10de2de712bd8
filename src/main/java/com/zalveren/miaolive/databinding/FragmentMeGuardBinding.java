/*
 * Binds fragment_me_guard to a single hasData flag that hides a TextView once there is data.
 * mapBindings fills four slots: the root ConstraintLayout at 0, an image view and a recycler view
 * found by id at 1 and 2, and at 3 a TextView with no id entry that this class keeps. setHasData
 * stores the flag, raises bit 0x1 and schedules a rebind. invalidateAll sets 0x2, and
 * executeBindings applies the visibility whenever either bit is pending.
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
 * Binding for fragment_me_guard.xml, the concrete form of ImageRecyclerBaseBinding.
 */
public class FragmentMeGuardBinding extends ImageRecyclerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image view and recycler view are found by id. Slot 3 has no entry here, so
        // mapBindings finds that TextView through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private boolean mHasData;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentMeGuardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMeGuardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 goes to the superclass as its second argument, between the image
        // view and the recycler view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Both the root and the slot-3 TextView were found by binding tag, which is cleared once
        // mapping is done.
        this.mRootLayout.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, which does no harm since 0x2 is inside
                // the 0x3 mask as well.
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
        if (BR_hasData == variableId) {
            // A null Boolean cannot be unboxed for setHasData, so the value must be non-null.
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_hasData);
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
        boolean hasData = mHasData;
        int hasDataViewGONEViewVISIBLE = 0;

        // 0x3 covers hasData (0x1) and full invalidation (0x2). Example: setHasData(false) leaves
        // the flags at 0x1, so the TextView in slot 3 becomes VISIBLE. After setHasData(true) it
        // becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read hasData ? View.GONE : View.VISIBLE
                hasDataViewGONEViewVISIBLE = ((hasData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView3.setVisibility(hasDataViewGONEViewVISIBLE);
        }
    }

    /**
     * This id is matched against the variableId given to setVariable.
     */
    private static final int BR_hasData = 10;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasData
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
