/*
 * Maps the fragment_lottery_draw layout for data binding without binding any values. There are no
 * variables, so setVariable refuses every id and executeBindings only clears the dirty bits.
 * mapBindings fills twenty-three slots: the root LinearLayout at slot 0, and twenty-two views
 * located by id that the superclass constructor receives in slot order. The constructor clears the
 * root's tag, records the binding on the root and calls invalidateAll, which leaves bit 0x1
 * pending until the first executeBindings clears it.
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
 * Binding for fragment_lottery_draw.xml, the concrete form of RoomInfoBinding.
 */
public class FragmentLotteryDrawBinding extends RoomInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id is numbered with the bindings slot it fills. These numbers, the count of 23
        // passed to mapBindings and the casts in the private constructor must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_group, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.content_barrier, 3);
        sViewsWithIds.put(R.id.avatar_view, 4);
        sViewsWithIds.put(R.id.level_view, 5);
        sViewsWithIds.put(R.id.badge_view, 6);
        sViewsWithIds.put(R.id.close_view, 7);
        sViewsWithIds.put(R.id.divider_view, 8);
        sViewsWithIds.put(R.id.info_group, 9);
        sViewsWithIds.put(R.id.action_group, 10);
        sViewsWithIds.put(R.id.subtitle_view, 11);
        sViewsWithIds.put(R.id.list_view, 12);
        sViewsWithIds.put(R.id.top_divider, 13);
        sViewsWithIds.put(R.id.bottom_divider, 14);
        sViewsWithIds.put(R.id.name_view, 15);
        sViewsWithIds.put(R.id.fans_view, 16);
        sViewsWithIds.put(R.id.follow_view, 17);
        sViewsWithIds.put(R.id.result_button, 18);
        sViewsWithIds.put(R.id.rank_view, 19);
        sViewsWithIds.put(R.id.time_view, 20);
        sViewsWithIds.put(R.id.count_view, 21);
        sViewsWithIds.put(R.id.flag_view, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentLotteryDrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root slot plus the twenty-two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentLotteryDrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the superclass as typed arguments in slot order 1 through 22. If the layout
        // changes a view's type, its cast here throws ClassCastException when the binding is
        // built.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit exists because nothing is bound, and it just marks that a rebind is
                // owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // This is true from construction until executeBindings has run once, and again
                // after each invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // With no variables declared, every id is rejected so callers learn that the variable does
        // not belong to this layout.
        variableSet = false;
            return variableSet;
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
            // The snapshot is taken under the lock so that a concurrent invalidateAll is not lost,
            // and clearing the bits is all that happens.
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
