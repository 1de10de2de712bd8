/*
 * Binds a LinearLayout root holding two text labels, three EditText fields and two nested
 * IncludeLotteryType1Binding options. The public constructor has mapBindings fill a nine-slot
 * array. The private one casts each slot to its field, registers both nested bindings as contained
 * and then calls invalidateAll. Invalidation, pending-state checks, the lifecycle owner and
 * executeBindings each pass through to the two nested bindings, so both options follow this
 * binding's state. No variables can be set.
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
 * Binding for include_draw_lottery.xml.
 */
public class IncludeDrawLotteryBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView amountTitle;
    @NonNull
    public final android.widget.TextView cashHint;
    @NonNull
    public final com.zalveren.miaolive.databinding.IncludeLotteryType1Binding cashOption;
    @NonNull
    public final com.zalveren.miaolive.databinding.IncludeLotteryType1Binding coinOption;
    @NonNull
    public final android.widget.EditText countInput;
    @NonNull
    public final android.widget.EditText nameInput;
    @NonNull
    public final android.widget.TextView nameTitle;
    @NonNull
    public final android.widget.EditText priceInput;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots cover the root at 0, the six id-mapped views and the two includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both includes of include_lottery_type1 sit under the root view at slot 0 and land in
        // slots 3 and 4, which become cashOption and coinOption.
        sIncludes.setIncludes(0, new String[] {"include_lottery_type1", "include_lottery_type1"}, new int[] {3, 4}, new int[] {R.layout.include_lottery_type1, R.layout.include_lottery_type1});
        // Views found by id fill the remaining slots: 1, 2 and 5 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amount_title, 1);
        sViewsWithIds.put(R.id.cash_hint, 2);
        sViewsWithIds.put(R.id.count_input, 5);
        sViewsWithIds.put(R.id.name_input, 6);
        sViewsWithIds.put(R.id.name_title, 7);
        sViewsWithIds.put(R.id.price_input, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public IncludeDrawLotteryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 must match the slot numbers used in the static tables, which run from 0
        // to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeDrawLotteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 goes to the superclass as the local field count; onFieldChange has no case for any
        // field id.
        super(bindingComponent, root, 2);
        this.amountTitle = (android.widget.TextView) bindings[1];
        this.cashHint = (android.widget.TextView) bindings[2];
        this.cashOption = (com.zalveren.miaolive.databinding.IncludeLotteryType1Binding) bindings[3];
        this.coinOption = (com.zalveren.miaolive.databinding.IncludeLotteryType1Binding) bindings[4];
        this.countInput = (android.widget.EditText) bindings[5];
        this.nameInput = (android.widget.EditText) bindings[6];
        this.nameTitle = (android.widget.TextView) bindings[7];
        this.priceInput = (android.widget.EditText) bindings[8];
        // Registering each child makes this binding its container, so a rebind requested by either
        // child is carried out through this one.
        setContainedBinding(this.cashOption);
        setContainedBinding(this.coinOption);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then stores this binding on the root so
        // the view can be traced back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces every earlier bit, including the all-ones
                // start value, with the single flag 0x1.
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated before requestRebind so that the coming pass finds them
        // dirty too.
        cashOption.invalidateAll();
        coinOption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit on this binding is enough; only if none is set are the two children
            // asked in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cashOption.hasPendingBindings()) {
            return true;
        }
        if (coinOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The first assignment is overwritten, so every variable id is reported as not set.
        variableSet = false;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each nested binding is given the same owner as this one.
        cashOption.setLifecycleOwner(lifecycleOwner);
        coinOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every field change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change made during the pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both nested bindings are executed in the same pass, the cash option first.
        executeBindingsOn(cashOption);
        executeBindingsOn(coinOption);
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
