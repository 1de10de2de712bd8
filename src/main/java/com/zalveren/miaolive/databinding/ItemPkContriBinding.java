/*
 * Binds the PK contribution row layout to UserRankBinding. The public constructor gathers the root
 * and seventeen id-tagged views into an array. The private constructor casts each slot and passes
 * it up. The ids fall into one divider and two matching groups of eight, a plain group and an
 * opponent_ group, each holding a contribution text, name, grade level, avatar, no-data text, two
 * rank texts and a rank badge image. No variables or observed fields exist, so binding only moves
 * the single dirty bit from set to clear.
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
 * Binding for item_pk_contri.xml, the concrete form of UserRankBinding.
 */
public class ItemPkContriBinding extends UserRankBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot indexes: 1 is the divider, 2 to 9 are the plain group and 10 to 17 the opponent_
        // group, in the same order as the first. The private constructor casts by these numbers,
        // so reordering here means reordering there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.contribution_text, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.grade_level, 4);
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.no_data_view, 6);
        sViewsWithIds.put(R.id.plain_rank_text, 7);
        sViewsWithIds.put(R.id.rank_text, 8);
        sViewsWithIds.put(R.id.rank_badge, 9);
        sViewsWithIds.put(R.id.opponent_contribution_text, 10);
        sViewsWithIds.put(R.id.opponent_name_text, 11);
        sViewsWithIds.put(R.id.opponent_grade_level, 12);
        sViewsWithIds.put(R.id.opponent_avatar, 13);
        sViewsWithIds.put(R.id.opponent_no_data_view, 14);
        sViewsWithIds.put(R.id.opponent_plain_rank_text, 15);
        sViewsWithIds.put(R.id.opponent_rank_text, 16);
        sViewsWithIds.put(R.id.opponent_rank_badge, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemPkContriBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are one root plus seventeen ids; index 17, the opponent rank badge, is the last
        // valid slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemPkContriBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order mirrors the index order. Slot 1 goes in as a plain View, slots 4 and
        // 12 as GradeLevelView, and slots 5 and 13 as CircleImageView. A layout widget of another
        // type fails the cast with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[4]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[12]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            );
        // The root LinearLayout in slot 0 has its mapping tag cleared, and the binding is then
        // attached to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces whatever flags are set with the single bit 0x1, under the same lock
        // executeBindings uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base to run executeBindings later instead of binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains, from construction until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so every call reports false.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable is tracked, so the method always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and resets them atomically; nothing is bound from the
            // snapshot.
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
