/*
 * Binds a layout whose root ConstraintLayout holds eleven id-mapped views and one AppCompatButton
 * driven by a click-listener variable, passing the views to LineLayoutBinding. Two dirty flags
 * drive updates: 0x1 when the listener changes and 0x2 for a full invalidation. setVariable and
 * setClickListener store the listener and raise 0x1, then requestRebind schedules executeBindings.
 * executeBindings sets the listener on the button when either flag is set.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;

public class RandomPkWaitBinding extends LineLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Slots 2 to 12 come from view ids and slot 0 is the root, so thirteen slots are
        // requested. Slot 1, the button, is not listed because mapBindings finds it by its binding
        // tag, which is why that tag is cleared below.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.top_layout, 2);
        viewsWithIds.put(R.id.iv_follow_anchor, 3);
        viewsWithIds.put(R.id.no_data, 4);
        viewsWithIds.put(R.id.pk_recycleView, 5);
        viewsWithIds.put(R.id.left_line, 6);
        viewsWithIds.put(R.id.tv_follow, 7);
        viewsWithIds.put(R.id.right_line, 8);
        viewsWithIds.put(R.id.guideline, 9);
        viewsWithIds.put(R.id.iv_left, 10);
        viewsWithIds.put(R.id.iv_right, 11);
        viewsWithIds.put(R.id.random_pk_wait_tip_tv, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public RandomPkWaitBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private RandomPkWaitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are cast by slot number, so every index here must match the table above. For
        // example, slot 1 becomes actionButton and slot 9 the Guideline.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Guideline) bindings[9], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[11], (com.zalveren.miaolive.ui.view.Line) bindings[6], (android.widget.LinearLayout) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.appcompat.widget.AppCompatButton) bindings[1], (android.widget.TextView) bindings[12], (com.zalveren.miaolive.ui.view.Line) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.TextView) bindings[7]);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation flag is set. executeBindings still reapplies the listener
            // because its mask includes 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the clickListener variable
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The listener is stored before flag 0x1 is raised under the lock, so a pass that reads
        // the flag also sees the new value. notifyPropertyChanged(3) then tells registered
        // callbacks that the variable changed.
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. If setClickListener runs after this
            // point, it raises 0x1 again and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Example: after setClickListener(l) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // button receives l. With no flags set, the button is not touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
