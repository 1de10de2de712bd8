/*
 * Connects a root LinearLayout and seventeen id-bearing views to the fields of RoomListBinding.
 * These are dividers, a Barrier, an empty view, a bottom layout, a LoadMoreRecyclerView, two
 * Groups and seven TextViews, and they are passed in slot order. A single boolean variable,
 * hasData, is stored in a field of this class. setHasData, called directly or through setVariable,
 * sets bit 0x1, notifies property observers and schedules a pass. invalidateAll forces a full pass
 * with bit 0x2. executeBindings clears the flags without applying hasData to any view, so callers
 * that want it shown must read the value themselves.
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
 * Binding for activity_lottery_list.xml, the concrete form of RoomListBinding.
 */
public class ActivityLotteryListBinding extends RoomListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 17 match, one for one, the argument order of the super call below: slot 1
        // (top_divider) is passed first and slot 17 (value_text) last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.bottom_divider, 2);
        sViewsWithIds.put(R.id.list_barrier, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.list_view, 6);
        sViewsWithIds.put(R.id.footer_divider, 7);
        sViewsWithIds.put(R.id.content_group, 8);
        sViewsWithIds.put(R.id.empty_group, 9);
        sViewsWithIds.put(R.id.header_divider, 10);
        sViewsWithIds.put(R.id.title_text, 11);
        sViewsWithIds.put(R.id.subtitle_text, 12);
        sViewsWithIds.put(R.id.count_text, 13);
        sViewsWithIds.put(R.id.time_text, 14);
        sViewsWithIds.put(R.id.status_text, 15);
        sViewsWithIds.put(R.id.hint_text, 16);
        sViewsWithIds.put(R.id.value_text, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private boolean mHasData;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityLotteryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 plus the 17 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLotteryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its type in the layout, for example the Barrier at 3, the
        // LoadMoreRecyclerView at 6 and the Groups at 8 and 9. A view of a different type causes a
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the root carried for mapBindings.
        this.mboundView0.setTag(null);
        // Associates the root with this binding so it can be found from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit; 0x1 is kept for hasData.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id must equal BR_hasData; any other id returns false.
        if (BR_hasData == variableId) {
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasData(boolean HasData) {
        // Stored here so the value can be read back; no view reads it.
        this.mHasData = HasData;
        synchronized(this) {
            // OR-ing keeps the 0x2 full-pass bit if the first pass has not run yet.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the hasData id before the pass is scheduled.
        notifyPropertyChanged(BR_hasData);
        super.requestRebind();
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
            // A setHasData that arrives during the pass sets 0x1 again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Must equal the id that callers use for hasData; it is both compared in setVariable and sent
     * in notifyPropertyChanged.
     */
    private static final int BR_hasData = 10;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasData
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
