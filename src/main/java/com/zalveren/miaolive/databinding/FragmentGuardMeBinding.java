/*
 * Binds fragment_guard_me to one variable, hasData, which decides whether contentLayout is shown.
 * mapBindings fills five slots: the root LinearLayout at index 0, and four id-mapped views that go
 * to the superclass constructor in the order the id table numbers them. setHasData stores the
 * value, raises dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2 to force a
 * full pass. executeBindings takes and clears the bits under the lock, then applies the visibility
 * when either bit is set.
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
 * Binding for fragment_guard_me.xml, the concrete form of LoadMoreBinding.
 */
public class FragmentGuardMeBinding extends LoadMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id is mapped to its slot in the bindings array, so these numbers must line up with
        // the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.hint_text, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private boolean mHasData;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentGuardMeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGuardMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views in this fixed order. If the layout changes a view's
        // type, the matching cast throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any single pending bit, which does no harm
                // because 0x2 falls inside every mask that executeBindings tests.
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
            // The value must be a non-null Boolean, since it is unboxed into the boolean parameter
            // of setHasData.
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasData(boolean HasData) {
        // The value is stored before the dirty bit is raised, so the rebind that follows reads the
        // new value.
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

        // 0x3 covers hasData (0x1) and full invalidation (0x2). Example: setHasData(true) leaves
        // the flags at 0x1, and 0x1 & 0x3 is nonzero, so contentLayout becomes GONE. With false it
        // becomes VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read hasData ? View.GONE : View.VISIBLE
                hasDataViewGONEViewVISIBLE = ((hasData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.contentLayout.setVisibility(hasDataViewGONEViewVISIBLE);
        }
    }

    /**
     * This id is compared with the id passed to setVariable to route the value to setHasData.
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
