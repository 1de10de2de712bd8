/*
 * Binds a layout whose NestedScrollView root holds a ConstraintLayout. Inside it are eight
 * id-mapped views and two includes of the same layout, which become the CheckBoxItemBinding
 * objects leftPanel and rightPanel. The included bindings are local fields 0 and 1. A change
 * reported by either raises flag 0x1 or 0x2, while invalidateAll raises 0x4 and also invalidates
 * both children. executeBindings clears the flags and runs both children's pending work. There are
 * no variables, so pending state comes only from these flags and the children.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;

public class SendLotteryBinding extends SearchPanelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
            12);
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Declares that the view in slot 1 contains two includes of include_lottery_type2.
        // mapBindings puts their bindings into slots 2 and 3, and slots 4 to 11 come from the ids
        // below.
        includes.setIncludes(1, new String[]{"include_lottery_type2", "include_lottery_type2"},
                new int[]{2, 3}, new int[]{R.layout.include_lottery_type2, R.layout.include_lottery_type2});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.tvContent, 4);
        viewsWithIds.put(R.id.toSend, 5);
        viewsWithIds.put(R.id.tvGiftName, 6);
        viewsWithIds.put(R.id.et_gift_num, 7);
        viewsWithIds.put(R.id.tv_anchor, 8);
        viewsWithIds.put(R.id.et_anchor_id, 9);
        viewsWithIds.put(R.id.time_rv, 10);
        viewsWithIds.put(R.id.btn_send_lottery, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SendLotteryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private SendLotteryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // localFieldCount is 2, one for each included binding. Slot 0, the NestedScrollView, is
        // the tree's root, while slot 1 is the ConstraintLayout that hosts the includes and is
        // kept separately below.
        super(bindingComponent, root, 2, (android.widget.Button) bindings[11],
                (androidx.appcompat.widget.AppCompatEditText) bindings[9],
                (androidx.appcompat.widget.AppCompatEditText) bindings[7],
                (com.zalveren.miaolive.databinding.CheckBoxItemBinding) bindings[2],
                (com.zalveren.miaolive.databinding.CheckBoxItemBinding) bindings[3],
                (androidx.core.widget.NestedScrollView) bindings[0],
                (androidx.recyclerview.widget.RecyclerView) bindings[10],
                (android.widget.ImageView) bindings[5],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[6]);
        // Marks each included binding as contained in this one, so that a rebind request from
        // either child is routed through this binding.
        setContainedBinding(this.leftPanel);
        setContainedBinding(this.rightPanel);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full rebind refreshes their views as well as this
        // binding's.
        leftPanel.invalidateAll();
        rightPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one, even when this
        // binding's own flags are clear.
        if (leftPanel.hasPendingBindings()) {
            return true;
        }
        if (rightPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored and no id is reported as set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the first included binding and 1 is the second. Any other id
                // needs no rebind and returns false.
                return onChangeIncludeFirst((com.zalveren.miaolive.databinding.CheckBoxItemBinding) object,
                        fieldId);
            case 1:
                return onChangeIncludeSecond((com.zalveren.miaolive.databinding.CheckBoxItemBinding) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeFirst(
            com.zalveren.miaolive.databinding.CheckBoxItemBinding IncludeFirst, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the all-properties id, meaning the child changed as a whole. Flag 0x1
            // is raised and true is returned to request a rebind. Other ids are ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeIncludeSecond(
            com.zalveren.miaolive.databinding.CheckBoxItemBinding IncludeSecond, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Each included binding's pending work runs after this binding's flags are cleared. For
        // example, after a change in the first child sets 0x1, the flag is cleared here and
        // leftPanel then rebinds its own views.
        executeBindingsOn(leftPanel);
        executeBindingsOn(rightPanel);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): IncludeFirst
        flag 1 (0x2L): IncludeSecond
        flag 2 (0x4L): null
    flag mapping end*/
}
