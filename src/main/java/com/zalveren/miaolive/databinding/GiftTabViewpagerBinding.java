/*
 * Binds gift_tab_viewpager from an array of root views instead of a single root. It maps nine
 * slots, a LinearLayout at slot 0 plus eight id-mapped views, and passes those eight to
 * GiftTabBinding. root[0] becomes the binding's root, while setRootTag receives the whole array.
 * No variables exist, so rebinding only clears the dirty flag.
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
 * Binding for gift_tab_viewpager.xml, the concrete form of GiftTabBinding.
 */
public class GiftTabViewpagerBinding extends GiftTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 8 in the order that the parent constructor's parameters expect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prop_pager, 1);
        sViewsWithIds.put(R.id.radio_group_main, 2);
        sViewsWithIds.put(R.id.root_view_pager, 3);
        sViewsWithIds.put(R.id.root_view_pager2, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.tv_gift_content, 6);
        sViewsWithIds.put(R.id.tv_package, 7);
        sViewsWithIds.put(R.id.update_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public GiftTabViewpagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 9 slots: the LinearLayout at 0 plus the eight listed ids. mapBindings scans every view
        // in the root array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GiftTabViewpagerBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only root[0] is given to the base class as the root view; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        super(bindingComponent, root[0], 0
            , (com.zalveren.miaolive.ui.gift.PackageViewpager) bindings[1]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.zalveren.miaolive.ui.gift.PackageViewpager) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        // Slot 0 holds the LinearLayout, which this class keeps for itself instead of passing it
        // to the parent.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The array overload is used so that the binding is associated with each root in the
        // array, not just the first.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single "null" bit is enough to mark the binding as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero until executeBindings runs after the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared for this layout, so every id is refused.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observables, so the switch has no cases.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap is synchronized so that a concurrent invalidateAll is not lost.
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
