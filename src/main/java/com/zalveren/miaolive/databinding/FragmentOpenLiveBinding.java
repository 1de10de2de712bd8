/*
 * Binds the open live layout: slots 1 and 2 become the two buttons of the ButtonPairBinding base,
 * and two text views kept here receive a shared click handler. setClickHandler stores the handler,
 * sets flag 0 and requests a rebind; executeBindings then applies the handler to both text views
 * when flag 0 or flag 1 is pending.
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
 * Binding for fragment_open_live.xml, the concrete form of ButtonPairBinding.
 */
public class FragmentOpenLiveBinding extends ButtonPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_first, 1);
        sViewsWithIds.put(R.id.button_second, 2);
        // Slots 3 and 4 stay in this class as mboundView3 and mboundView4; they are the views
        // whose click listener the handler sets.
        sViewsWithIds.put(R.id.btn_beauty_face, 3);
        sViewsWithIds.put(R.id.start, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentOpenLiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOpenLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1; the 0x3 mask in executeBindings still matches it, so a full
                // invalidation reapplies the current handler.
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
        // An id equal to BR_clickHandler goes through setClickHandler; the cast throws
        // ClassCastException if a non-null object is not an OnClickListener, while null passes.
        if (BR_clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickHandler);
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
        // Read once after the flags are taken, so both text views get the same handler in this
        // pass.
        android.view.View.OnClickListener clickHandler = this.mClickHandler;

        // Example: after setClickHandler the flags are 0x1, and 0x1 & 0x3 is 1; after
        // invalidateAll they are 0x2, and 0x2 & 0x3 is 2; both are non-zero, so both views are
        // updated. A null handler removes the listener from both.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView3.setOnClickListener(clickHandler);
            this.mboundView4.setOnClickListener(clickHandler);
        }
    }

    /**
     * Compared in setVariable; callers that set the handler by id must pass this same value.
     */
    private static final int BR_clickHandler = 3;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
