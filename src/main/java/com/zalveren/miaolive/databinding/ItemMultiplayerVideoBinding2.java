/*
 * Binds the multi-player video card layout. The public constructor walks the inflated tree once
 * and collects the root and twelve id-tagged views into an array by index. The private constructor
 * casts each slot to its view type and passes it up to ItemMultiplayerVideoBinding. The layout
 * declares no variables or observed fields, so the dirty-flag cycle only moves a single bit:
 * construction and invalidateAll set it, requestRebind schedules executeBindings, and that method
 * clears the flags under the instance lock without writing to any view.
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
 * Binding for item_multiplayer_video.xml, the concrete form of ItemMultiplayerVideoBinding.
 */
public class ItemMultiplayerVideoBinding2 extends ItemMultiplayerVideoBinding {

    /**
     * No included layouts, so mapBindings gets null and only scans this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // indexes run from 1 to 12 and must match the casts in the private constructor one for
        // one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.all_num_text, 1);
        sViewsWithIds.put(R.id.anchor_layout, 2);
        sViewsWithIds.put(R.id.image_room_pic, 3);
        sViewsWithIds.put(R.id.list_online_user, 4);
        sViewsWithIds.put(R.id.online_count, 5);
        sViewsWithIds.put(R.id.online_view, 6);
        sViewsWithIds.put(R.id.room_cover, 7);
        sViewsWithIds.put(R.id.room_name, 8);
        sViewsWithIds.put(R.id.room_name_text, 9);
        sViewsWithIds.put(R.id.room_pic_view, 10);
        sViewsWithIds.put(R.id.text_all_num, 11);
        sViewsWithIds.put(R.id.text_room_name, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMultiplayerVideoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is one root slot plus twelve ids. Adding an id to the table without raising
        // this count would leave the array too short for the new index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMultiplayerVideoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then casts slots 1 to 12 in the base constructor's parameter
        // order. A view whose type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout) bindings[2]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[3]
            , (com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout) bindings[6]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 holds the root LinearLayout. Clearing its tag removes the layout marker used
        // while mapping. setRootTag then stores this binding on the root so it can be looked up
        // from the view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings, so a flag set here is seen by a pass
        // that runs on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next pass lead to a single rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value and the 0x1
            // set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled, so every call returns false, which tells the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields nothing is registered, so no id matches a case. The method
        // returns false, so no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags inside one locked block means an invalidateAll that
            // arrives afterwards stays set for the next pass.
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
