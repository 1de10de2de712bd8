/*
 * Gathers a photo view, two icons, a title and a subtitle from a RelativeLayout row and passes
 * them, together with an inner RelativeLayout, to the parent binding. No variables or observed
 * fields exist. The only state is the dirty flag: construction sets it, and the scheduled rebind
 * clears it.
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
 * Binding for item_me_fragment.xml, the concrete form of AbstractPhotoRowBinding.
 */
public class ItemMeFragmentBinding extends AbstractPhotoRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 6; root_layout gets slot 6, which is separate from slot 0, where
        // the outer root sits.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_view, 1);
        sViewsWithIds.put(R.id.left_icon, 2);
        sViewsWithIds.put(R.id.right_icon, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.root_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemMeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the outer root plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order: slot 6 (root_layout) is passed fourth, ahead of the
        // title (4) and subtitle (5) text views. A mismatched view type throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // mboundView0 is the outer root RelativeLayout; the inner one in slot 6 goes only to the
        // parent.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so it can be retrieved from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single flag bit and then schedules
                // a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // False for every id, since no variable is declared.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock is the entire rebind; no view is changed.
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
