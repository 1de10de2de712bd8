/*
 * Binds an anchor card: a level view, a card, several photo views, five text views, and an
 * included layout held as avatarInclude. No variables are declared, so the only dirty state is one
 * flag meaning everything. Each rebind pass clears that flag and then runs the include's pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to
 * avatarInclude, which keeps the include in step with this binding.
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
 * Binding for same_item_list.xml, the concrete form of RoomCardBinding.
 */
public class HotAnchorItemBinding extends RoomCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots; the include sits directly under the root at slot 0, and its binding goes
        // into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[] {"hot_anchor_list_item"}, new int[] {3}, new int[] {R.layout.hot_anchor_list_item});
        // Ids fill slots 1, 2 and 4 to 12; slot 0 is the root and slot 3 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor_level, 1);
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.badge, 5);
        sViewsWithIds.put(R.id.cover_image, 6);
        sViewsWithIds.put(R.id.thumbnail, 7);
        sViewsWithIds.put(R.id.name_text, 8);
        sViewsWithIds.put(R.id.level_text, 9);
        sViewsWithIds.put(R.id.id_text, 10);
        sViewsWithIds.put(R.id.tag_text, 11);
        sViewsWithIds.put(R.id.count_text, 12);
    }
    // views
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HotAnchorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 13 slots, including the include binding, before the private
        // constructor assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HotAnchorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field is reserved; the slot order passed here must match the parent
        // constructor's parameters, with the root (slot 0) third.
        super(bindingComponent, root, 1
            , (com.zalveren.miaolive.ui.view.AnchorLevelView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalveren.miaolive.databinding.CardPhotoBinding) bindings[3]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[6]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Registering the include as contained routes its rebind requests through this binding.
        setContainedBinding(this.avatarInclude);
        // Only the root's marker tag is cleared; the other views were found by id.
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 stands for everything, since there are no variable flags.
                mDirtyFlags = 0x1L;
        }
        // The include is marked stale before the rebind is requested, so the pass that follows
        // finds it dirty too.
        avatarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending work counts as pending for the whole card.
        if (avatarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Always false: no variable id is recognised.
        variableSet = false;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so its bindings follow the same lifecycle as the card.
        avatarInclude.setLifecycleOwner(lifecycleOwner);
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
        // The flag is cleared under the lock before the include runs, so an invalidateAll during
        // the include's pass schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding applies nothing to its own views; the pass exists to run the include's
        // bindings.
        executeBindingsOn(avatarInclude);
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
