/*
 * Binds the end-live dialog layout. mapBindings fills a 24-slot array from the root and 23
 * id-tagged views. The private constructor hands slots 1 to 20 to the parent as buttons,
 * guidelines, an image and text views, and keeps slots 21 to 23 as its own TextViews. A click
 * listener supplied through setClickListener or setVariable is flagged dirty and attached to those
 * three TextViews in executeBindings. Nothing in the layout is observed, so rebinding happens only
 * through the setter or invalidateAll.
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
 * Binding for fragment_end_live_new.xml, the concrete form of DialogButtonsBaseBinding.
 */
public class FragmentEndLiveNewBinding extends DialogButtonsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_left, 1);
        sViewsWithIds.put(R.id.button_right, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.guide_start, 4);
        sViewsWithIds.put(R.id.guide_center, 5);
        sViewsWithIds.put(R.id.guide_end, 6);
        sViewsWithIds.put(R.id.icon_view, 7);
        sViewsWithIds.put(R.id.separator, 8);
        sViewsWithIds.put(R.id.title_view, 9);
        sViewsWithIds.put(R.id.subtitle_view, 10);
        sViewsWithIds.put(R.id.content_view, 11);
        sViewsWithIds.put(R.id.label_view, 12);
        sViewsWithIds.put(R.id.value_view, 13);
        sViewsWithIds.put(R.id.time_view, 14);
        sViewsWithIds.put(R.id.status_view, 15);
        sViewsWithIds.put(R.id.user_count_view, 16);
        sViewsWithIds.put(R.id.hint_view, 17);
        sViewsWithIds.put(R.id.detail_view, 18);
        sViewsWithIds.put(R.id.footer_text, 19);
        sViewsWithIds.put(R.id.footer_button, 20);
        // Slots 21 to 23 are not passed to the parent. This class keeps them as the three views
        // that receive the click listener.
        sViewsWithIds.put(R.id.bt_end_room, 21);
        sViewsWithIds.put(R.id.bt_stay_room, 22);
        sViewsWithIds.put(R.id.upgrade_anchor, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentEndLiveNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentEndLiveNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order exactly, so the id map above and this argument list must
        // change together. A mismatched type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView23 = (android.widget.TextView) bindings[23];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. It passes the 0x3 mask in executeBindings, so the
                // current listener is applied at the next rebind even if no setter was called.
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
        // Only the id held in BR_clickListener is accepted. The value is cast to
        // View.OnClickListener, so an object of another type throws ClassCastException.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, marks flag 0x1 under the lock, notifies observers of the property and
     * schedules a rebind. The views change only when executeBindings runs, not here.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickListener);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the listener once into a local, so all three views get the same listener even if
        // the setter runs again during this pass.
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Example: flags of 0x1 after setClickListener give 0x1 & 0x3 = 0x1, which is nonzero, so
        // the listener is attached. Flags of 0 after an earlier pass give 0, and the views are
        // left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView21.setOnClickListener(clickListener);
            this.mboundView22.setOnClickListener(clickListener);
            this.mboundView23.setOnClickListener(clickListener);
        }
    }

    /**
     * The variable id compared in setVariable and passed to notifyPropertyChanged.
     */
    private static final int BR_clickListener = 4;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
