/*
 * Binds the account security screen. mapBindings fills a thirteen-slot array from the root, eleven
 * id-tagged views and one included layout. The constructor passes the rows, labels and the
 * include's binding to the parent and keeps the four clickable TextViews itself. A click handler
 * set through setClickHandler or setVariable is stored, flagged dirty, and attached to all four
 * TextViews on the next executeBindings. Invalidation, pending checks, the lifecycle owner and
 * rebinding are each forwarded to the included title binding, so it updates together with this
 * one.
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
 * Binding for fragment_account_safe.xml, the concrete form of AbstractRowsBinding.
 */
public class FragmentAccountSafeBinding extends AbstractRowsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Slot 8 under the root (index 0) is an included horizontal_padding_line layout. That is
        // why the id map below skips 8, and why the slot holds a binding object rather than a
        // view.
        sIncludes.setIncludes(0, new String[] {"horizontal_padding_line"}, new int[] {8}, new int[] {R.layout.horizontal_padding_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_row, 1);
        sViewsWithIds.put(R.id.first_label, 2);
        sViewsWithIds.put(R.id.second_row, 3);
        sViewsWithIds.put(R.id.second_label, 4);
        sViewsWithIds.put(R.id.third_row, 5);
        sViewsWithIds.put(R.id.third_label, 6);
        sViewsWithIds.put(R.id.fourth_row, 7);
        sViewsWithIds.put(R.id.account_logout, 9);
        sViewsWithIds.put(R.id.edit_password, 10);
        sViewsWithIds.put(R.id.phone_layout, 11);
        sViewsWithIds.put(R.id.real_name_layout, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickHandler;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentAccountSafeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAccountSafeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.zalveren.miaolive.databinding.DividerBinding) bindings[8]
            );
        // Registers the included binding as a child of this one, so its changes and rebinds are
        // tied to this binding.
        setContainedBinding(this.titleInclude);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView12 = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full rebind. Together with clickHandler's 0x1 it forms the
                // 0x3 mask checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here too, even when this
        // binding's own flags are zero.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler first, then sets flag 0x1 under the lock, so the next rebind sees the new
     * value. Passing null later clears the listeners on all four views at the next rebind.
     */
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleInclude.setLifecycleOwner(lifecycleOwner);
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
        android.view.View.OnClickListener clickHandler = this.mClickHandler;

        // Example: after setClickHandler alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // four listeners are set. After invalidateAll the flags are 0x2, which also passes, so the
        // current handler, possibly null, is reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView9.setOnClickListener(clickHandler);
            this.mboundView10.setOnClickListener(clickHandler);
            this.mboundView11.setOnClickListener(clickHandler);
            this.mboundView12.setOnClickListener(clickHandler);
        }
        // Runs the title include's pending bindings after this binding's own, keeping both in step
        // within one pass.
        executeBindingsOn(titleInclude);
    }

    /**
     * The id compared in setVariable and sent to notifyPropertyChanged. Callers must pass this
     * same number for setVariable to accept the handler.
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
