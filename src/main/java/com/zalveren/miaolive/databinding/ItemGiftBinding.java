/*
 * Binds the item_gift layout, mapping a LinearLayout root and five id-tagged children into a
 * six-slot array. The constructor hands slots 1 to 5 to AbstractPhotoInfoBinding in that order: a
 * PhotoView, a title TextView, an icon ImageView, a gift-name TextView and a footer TextView. It
 * then clears the root's tag, stores this binding on the root and marks itself dirty. With no
 * variables or observed fields, rebinding only clears the flag.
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
 * Binding for item_gift.xml, the concrete form of AbstractPhotoInfoBinding.
 */
public class ItemGiftBinding extends AbstractPhotoInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers 1 to 5 must match the cast order in the constructor. If slots are swapped,
        // for example title_text and icon_image, a ClassCastException is thrown.
        sViewsWithIds.put(R.id.grid_item_img, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.icon_image, 3);
        sViewsWithIds.put(R.id.tv_gift_name, 4);
        sViewsWithIds.put(R.id.footer_text, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemGiftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 6 means slot 0 for the root and slots 1 to 5 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class that no local fields are observed.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the inflation tag on the root lets setRootTag store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 0x1 under the lock makes hasPendingBindings true until executeBindings zeroes
        // the flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * No variables are declared, so every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    /**
     * No fields are observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so an invalidateAll made during the
        // pass is kept for the next one.
        synchronized(this) {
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
