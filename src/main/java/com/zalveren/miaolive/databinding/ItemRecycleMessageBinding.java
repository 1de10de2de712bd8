/*
 * Binds the recycle message item layout to UserLevelBinding, which receives three images, an emoji
 * view, the root ConstraintLayout, a level text, a grade view and a love-level view. Unlike the
 * LinearLayout-rooted items, this binding keeps no root field of its own. It passes slot 0 up to
 * the base, which stores it as layoutRoot. The dirty-flag cycle is the same single bit: set at
 * construction or by invalidateAll, then cleared by executeBindings.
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
 * Binding for item_recycle_message.xml, the concrete form of UserLevelBinding.
 */
public class ItemRecycleMessageBinding extends UserLevelBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids take slots 1 to 7 in this order; slot 0 is the root. The constructor reads
        // them by these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_one, 1);
        sViewsWithIds.put(R.id.image_two, 2);
        sViewsWithIds.put(R.id.image_three, 3);
        sViewsWithIds.put(R.id.emoji_view, 4);
        sViewsWithIds.put(R.id.text_level, 5);
        sViewsWithIds.put(R.id.grade_view, 6);
        sViewsWithIds.put(R.id.love_view, 7);
    }
    // views
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemRecycleMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: one root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemRecycleMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed fifth, between the emoji view and the level text, to fill
        // the base's layoutRoot. The rest follow slot order 1 to 7. The root must be a
        // ConstraintLayout or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[6]
            , (com.zalveren.miaolive.ui.view.LoveLevelView) bindings[7]
            );
        // layoutRoot is the base field set from slot 0 just above. Its mapping tag is cleared
        // before the binding is attached to the root.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One bit is set under the lock shared with executeBindings and hasPendingBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass runs later through the base's scheduling.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, so every call returns false.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags atomically; later invalidations remain for the next
            // pass.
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
