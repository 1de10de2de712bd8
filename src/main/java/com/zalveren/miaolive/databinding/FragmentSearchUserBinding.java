/*
 * Binds the user search layout: slots 1 to 7 fill the FlowTagBinding base, including a nested
 * binding built from the included no-result layout, and a text view in slot 8 receives the click
 * listener. setClickListener stores the listener, sets flag 0 and requests a rebind;
 * executeBindings applies it to that text view when flag 0 or 1 is pending and then runs the
 * nested binding. Invalidation, pending checks and the lifecycle owner are all passed on to the
 * nested binding so it stays in step with this one.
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
 * Binding for fragment_search_user.xml, the concrete form of FlowTagBinding.
 */
public class FragmentSearchUserBinding extends FlowTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all; the include lives under the view at slot 0 and its binding fills slot
        // 3, which the constructor casts to FlowIncludeBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"view_search_no_result"}, new int[] {3}, new int[] {R.layout.view_search_no_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_list, 1);
        sViewsWithIds.put(R.id.tag_layout, 2);
        sViewsWithIds.put(R.id.empty_layout, 4);
        sViewsWithIds.put(R.id.main_list, 5);
        sViewsWithIds.put(R.id.close_icon, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView8;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSearchUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 8 has no id entry; mapBindings finds that view through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSearchUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count; onFieldChange below has no case, so it reports no
        // change for any field.
        super(bindingComponent, root, 1
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[1]
            , (com.google.android.material.internal.FlowLayout) bindings[2]
            , (com.zalveren.miaolive.databinding.FlowIncludeBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Registers the nested binding as a child of this one so it is driven by this binding's
        // passes.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so both are rebuilt on the next pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Null is accepted and, once bound, clears the listener on the text view in slot 8.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding uses the same lifecycle owner.
        header.setLifecycleOwner(lifecycleOwner);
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
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Example: flags of 0x1 after setClickListener or 0x2 after invalidateAll both give a
        // non-zero result with 0x3, so the listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            this.mboundView8.setOnClickListener(clickListener);
        }
        // Runs after this binding's own update, so the nested binding's pending work is done in
        // the same pass.
        executeBindingsOn(header);
    }

    /**
     * Compared in setVariable; callers that set the listener by id must use this value.
     */
    private static final int BR_clickListener = 4;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
