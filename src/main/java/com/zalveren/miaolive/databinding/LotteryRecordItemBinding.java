/*
 * Binds one lottery record row to a LotteryRecordModel.ResultBean. setResult stores the bean,
 * marks it dirty and schedules a rebind, and executeBindings then writes the bean's creation time
 * into textTwo. The constructor maps five view slots, hands four text views to
 * LotteryRecordBinding and keeps the root ConstraintLayout in its own field. setVariable is the
 * generic entry point and routes variable id 26 to setResult.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.LotteryRecordModel;

public class LotteryRecordItemBinding extends LotteryRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slots 2 to 4 come from ids. Slot 1 has no id entry here, and slot 0 is the root.
        sViewsWithIds.put(R.id.prize_value, 2);
        sViewsWithIds.put(R.id.sent, 3);
        sViewsWithIds.put(R.id.lottery_get, 4);
    }
    // bit 0x1: result changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public LotteryRecordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LotteryRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.textTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setResult(@Nullable LotteryRecordModel.ResultBean Result) {
        this.result = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 26 that setVariable checks, so observers of that property learn of the
        // change.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setResult arriving during the binding
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalveren.miaolive.model.LotteryRecordModel.ResultBean result = this.result;
        java.lang.String resultCreate_At = null;

        // Mask 0x3 accepts either bit: right after construction the flags hold 0x2, and after
        // setResult they hold 0x1, so both cases reach this branch. A null bean gives a null
        // string, which leaves textTwo with null text.
        if ((dirtyFlags & 0x3L) != 0) {
            resultCreate_At = ((result) == null) ? (null) : result.getCreate_At();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTwo, resultCreate_At);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            // The cast throws ClassCastException if id 26 arrives with an object of another type.
            setResult((LotteryRecordModel.ResultBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
