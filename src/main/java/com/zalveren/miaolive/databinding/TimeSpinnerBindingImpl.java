/*
 * Binds a layout with two buttons and a spinner and routes one click listener to both buttons.
 * setClickListener, or setVariable with the matching id, stores the listener, sets bit 1 and
 * requests a rebind; invalidateAll sets bit 2. executeBindings snapshots and clears the flags
 * under the lock and reapplies the listener when either bit is set. The spinner is not bound to
 * any variable and is only exposed for direct use.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class TimeSpinnerBindingImpl extends TwoButtonSpinnerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Only the spinner is found by id, at slot 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.time, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public TimeSpinnerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Set under the lock so a concurrent executeBindings cannot clear it unseen.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear in one locked block, so a change during this pass triggers another pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 is bit 1 plus bit 2. After construction the flags are 2, and 2 & 3 = 2, so both
        // buttons receive the listener even while it is null.
        if ((dirtyFlags & 3) != 0) {
            this.confirmButton.setOnClickListener(clickListener);
            this.cancelButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone forces the listener to be reapplied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    private TimeSpinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields since nothing observable is bound; slot 2 becomes confirmButton and
        // slot 1 cancelButton, so this order decides which button is which.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (Button) bindings[1]
                , (Spinner) bindings[3]
        );
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
