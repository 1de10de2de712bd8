/*
 * Ties voice_pw_view to its views, handing four EditText inputs to FormInputBinding and keeping
 * the root plus four TextViews found under ed_pw1 to ed_pw4. One click listener is shared by those
 * four TextViews. setClickListener or setVariable stores it and marks bit 0x1, and invalidateAll
 * marks bit 0x2. executeBindings then sets the same listener on all four whenever either bit was
 * pending.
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
 * Binding for voice_pw_view.xml, the concrete form of FormInputBinding.
 */
public class VoicePwViewBinding extends FormInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 hold the EditTexts passed to the parent and slots 5 to 8 the TextViews kept
        // here; with slot 0 for the root, mapBindings needs nine slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_input, 1);
        sViewsWithIds.put(R.id.second_input, 2);
        sViewsWithIds.put(R.id.third_input, 3);
        sViewsWithIds.put(R.id.fourth_input, 4);
        sViewsWithIds.put(R.id.ed_pw1, 5);
        sViewsWithIds.put(R.id.ed_pw2, 6);
        sViewsWithIds.put(R.id.ed_pw3, 7);
        sViewsWithIds.put(R.id.ed_pw4, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VoicePwViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VoicePwViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These four views stay in this class, and executeBindings is the only code shown that
        // touches them.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView8 = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only 0x2, which replaces the all-ones start value and still meets the
                // 0x3 mask. The first pass therefore hands the current listener, or null if none
                // was set, to all four TextViews.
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
        // Any id other than the clickListener one changes nothing and returns false.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The bit is OR-ed in so a pending 0x2 is kept; a call right after construction leaves
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickListener);
        // Schedules the pass that copies the new listener onto the four views.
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
            // The flags are read and zeroed together under the lock, so a setter call racing with
            // this pass either lands before the copy or sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Example: after setClickListener alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so all
        // four views get the listener; with flags 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView5.setOnClickListener(clickListener);
            this.mboundView6.setOnClickListener(clickListener);
            this.mboundView7.setOnClickListener(clickListener);
            this.mboundView8.setOnClickListener(clickListener);
        }
    }

    /**
     * The variable id that setVariable compares against and that setClickListener reports through
     * notifyPropertyChanged.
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
