/*
 * Shows or hides the title edit text and the counter together, depending on the Integer given to
 * setType. setType, or setVariable with the matching id, stores the value, sets bit 1 and requests
 * a rebind; invalidateAll sets bit 2. executeBindings snapshots and clears the flags and unboxes
 * the value, reading null as 0. It makes both views VISIBLE for 1 or 3 and GONE otherwise. Bits 4
 * to 32 are set only on the local copy to record the branch taken, and never reach the stored
 * flags.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class TitleEditBindingImpl extends TitleEditBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.et_title, 3);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks a new value and bit 2 a full invalidate; the -1 start is replaced by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public TitleEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    @Override
    public void setType(Integer count) {
        this.count = count;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Uses the same variable id that setVariable matches.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer countValue = this.count;

        int visibility = 0;

        boolean VISIBLE = false;
        boolean VISIBLE1 = false;

        int androidxDatabindingViewDataBindingSafeUnboxCount = 0;
        // Mask 3 matches either bit; when neither is set, visibility stays 0 and no view is
        // touched.
        if ((dirtyFlags & 3) != 0) {


            // safeUnbox gives 0 for null, so an unset value hides the views.
            androidxDatabindingViewDataBindingSafeUnboxCount = ViewDataBinding.safeUnbox(countValue);


            VISIBLE1 = (androidxDatabindingViewDataBindingSafeUnboxCount) == (1);

            if ((dirtyFlags & 3) != 0) {
                // Bit 32 records the count-equals-1 branch and bit 16 the other; only bit 16 lets
                // the test for 3 below succeed.
                if (VISIBLE1) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }

        // Runs even when nothing is dirty, but then bit 16 is clear and the result is false. Count
        // 3 sets bit 16 and gives true; count 2 also sets bit 16 but gives false.
        VISIBLE = (dirtyFlags & 16) != 0 && androidxDatabindingViewDataBindingSafeUnboxCount == 3;

        // The views are shown only when the count is 1 or 3.
        if ((dirtyFlags & 3) != 0) {
            if (VISIBLE1) {
                VISIBLE = true;
            }
            if ((dirtyFlags & 3) != 0) {
                if (VISIBLE) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // Count 1 gives VISIBLE through VISIBLE1; count 0 or null gives GONE, which also
            // removes the views from layout.
            visibility = VISIBLE ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.etTitle.setVisibility(visibility);
            this.counterView.setVisibility(visibility);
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
            // Bit 2 alone satisfies the mask of 3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    private TitleEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields since nothing observable is bound.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[3]
                , (TextView) bindings[2]
        );
        this.etTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.counterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false.
        if (7 == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
