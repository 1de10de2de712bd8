/*
 * Binds the beauty filter settings layout. mapBindings walks the root and collects ten id-tagged
 * views, including BeautyFilterSettingView, PhotoView and SwitchCompat instances, into an
 * eleven-slot array. The private constructor passes slots 1 to 10 to the parent with the types the
 * parent expects and keeps the root LinearLayout. No variables or observed fields are declared, so
 * the flag methods only record and clear a pending rebind.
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
 * Binding for fragment_filter_setting.xml, the concrete form of BeautyFilterBinding.
 */
public class FragmentFilterSettingBinding extends BeautyFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's number is both its slot in the bindings array and its position in the
        // constructor's cast list. Slot 0 is reserved for the root, hence the array size of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.beauty_filter_view, 1);
        sViewsWithIds.put(R.id.surfaceview_container, 2);
        sViewsWithIds.put(R.id.section_two_layout, 3);
        sViewsWithIds.put(R.id.iv_head, 4);
        sViewsWithIds.put(R.id.section_three_layout, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.value_text, 7);
        sViewsWithIds.put(R.id.tv_up, 8);
        sViewsWithIds.put(R.id.enable_switch, 9);
        sViewsWithIds.put(R.id.footer_layout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentFilterSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFilterSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose actual class differs from its cast throws ClassCastException at
        // construction, for example a plain View in slot 9 where SwitchCompat is expected.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.BeautyFilterSettingView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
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
                // A later call to invalidateAll just re-arms this one flag and schedules a rebind.
                // The rebind itself changes no views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every field change is reported as not needing a rebind.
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
