/*
 * Builds the binding for a draw-lottery screen whose root LinearLayout holds an included layout,
 * two gift panels, a tab layout, a view pager and two plain views. mapBindings fills an eight-slot
 * array: slot 0 is the root, slot 2 is the included layout's binding, and the rest come from the
 * id table. That included binding is registered as contained, so invalidation, pending checks,
 * lifecycle owner and execution are all passed through to it. This binding declares no variables
 * of its own.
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
 * Binding for activity_draw_lottery.xml, the concrete form of DrawLotteryBinding.
 */
public class ActivityDrawLotteryBinding extends DrawLotteryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sizes the include table to the same 8 slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits inside the view in slot 0, the root. Its tag name is
        // include_draw_lottery, and its binding is put into slot 2 using the include_draw_lottery
        // layout. That is why slot 2 does not appear in sViewsWithIds.
        sIncludes.setIncludes(0, new String[] {"include_draw_lottery"}, new int[] {2}, new int[] {R.layout.include_draw_lottery});
        // Maps ids to slots 1 and 3 to 7; slot 0 is the root and slot 2 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel_view, 1);
        sViewsWithIds.put(R.id.left_gift_panel, 3);
        sViewsWithIds.put(R.id.mask_view, 4);
        sViewsWithIds.put(R.id.right_gift_panel, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityDrawLotteryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDrawLotteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one watched field. The casts must match the slot order
        // set up by sIncludes and sViewsWithIds; for example, slot 2 must be an
        // IncludeDrawLotteryBinding.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (com.zalveren.miaolive.databinding.IncludeDrawLotteryBinding) bindings[2]
            , (com.zalveren.miaolive.ui.view.GiftPanel) bindings[3]
            , (android.view.View) bindings[4]
            , (com.zalveren.miaolive.ui.view.GiftPanel) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // Registers the included binding as a child, so it can follow this binding's lifecycle and
        // rebind.
        setContainedBinding(this.form);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the parent also invalidates the included layout, so a full rebind reaches
        // both.
        form.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are 0.
        if (form.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so any LiveData it observes follows
        // the same lifecycle.
        form.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No case handles the reserved field, so changes reported for it never trigger a rebind
        // here.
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
        // The parent's flags drive nothing of their own; the only work done is rebinding the
        // included layout.
        executeBindingsOn(form);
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
