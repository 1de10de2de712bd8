/*
 * Builds the binding for an effect-settings screen and wires one click listener onto three text
 * rows. The public constructor maps the view tree into 17 slots. Slots 1 to 13 go to
 * ItemListBinding, and slots 14 to 16 are kept here as the rows that receive the listener.
 * setClickListener, or setVariable with id 4, stores the listener and marks flag 0x1.
 * invalidateAll marks flag 0x2, and executeBindings reapplies the listener whenever either flag is
 * set.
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
 * Binding for activity_effect_setting.xml, the concrete form of ItemListBinding.
 */
public class ActivityEffectSettingBinding extends ItemListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 16 follow this table in order, and slot 0 is the root. guard_layout,
        // unable_layout and vip_layout land in slots 14 to 16, the TextViews that receive the
        // click listener.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_effect, 1);
        sViewsWithIds.put(R.id.text_b, 2);
        sViewsWithIds.put(R.id.iv_guard_select, 3);
        sViewsWithIds.put(R.id.layout_effect, 4);
        sViewsWithIds.put(R.id.iv_unable_select, 5);
        sViewsWithIds.put(R.id.layout_f, 6);
        sViewsWithIds.put(R.id.text_g, 7);
        sViewsWithIds.put(R.id.text_h, 8);
        sViewsWithIds.put(R.id.text_i, 9);
        sViewsWithIds.put(R.id.layout_j, 10);
        sViewsWithIds.put(R.id.text_k, 11);
        sViewsWithIds.put(R.id.iv_vip_select, 12);
        sViewsWithIds.put(R.id.layout_m, 13);
        sViewsWithIds.put(R.id.guard_layout, 14);
        sViewsWithIds.put(R.id.unable_layout, 15);
        sViewsWithIds.put(R.id.vip_layout, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityEffectSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover the root plus the 16 ids above; this layout has no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEffectSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These three rows are not passed to the base class; they are kept privately so that only
        // executeBindings sets their listener.
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView16 = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending 0x1 with 0x2. Nothing is lost, because
                // executeBindings tests both bits with the 0x3 mask.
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
        // Id 4 matches BR_clickListener; the variable is cast to OnClickListener, so any other
        // type passed with this id throws ClassCastException.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field assigned here is inherited from ItemListBinding; the listener is applied to the
     * views only on the next executeBindings.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // The OR keeps any pending full-rebind bit. For example, right after construction the
            // flags are 0x2, and after this call they are 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the bindable property that it changed before the rebind is scheduled.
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
            // Reading and clearing under the lock means a setClickListener that lands after this
            // point sets 0x1 again and causes another rebind, rather than being dropped.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Runs when either the listener changed (0x1) or everything was invalidated (0x2). A null
        // listener is applied too, which replaces whatever listener the rows had before.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView14.setOnClickListener(clickListener);
            this.mboundView15.setOnClickListener(clickListener);
            this.mboundView16.setOnClickListener(clickListener);
        }
    }

    /**
     * This id must match the one setVariable callers use for clickListener; 4 is the value the
     * class checks against.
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
