/*
 * Binds a gender picker layout whose two text views share one click listener. The constructor maps
 * eight slots, clears the tags of the root and the two texts, and then schedules a full bind.
 * setClickListener stores the listener and sets its flag. executeBindings applies the listener to
 * both texts whenever that flag or the full-rebind flag is set.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.Line;

public class GenderSelectBinding extends AbstractGenderSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.malai.bfirelive.R.id.radioGroup, 4);
        sViewsWithIds.put(com.malai.bfirelive.R.id.radioMale, 5);
        sViewsWithIds.put(com.malai.bfirelive.R.id.radioFemale, 6);
        sViewsWithIds.put(com.malai.bfirelive.R.id.line, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public GenderSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers the root, the two texts and the five views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GenderSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (Line) bindings[7]
            , (TextView) bindings[1]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[5]
            , (TextView) bindings[3]
            );
        // The three views outside the id map get their tags reset here; the texts are also the
        // only views executeBindings touches.
        this.firstText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; because the mask below is 0x3, it also causes the
                // listener to be applied.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Null is accepted and is applied to both texts on the next bind, the same as any other
        // value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is this variable's property id, the same one setVariable checks.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a listener set during the bind marks a new bind
            // instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety

        View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers both flags: 0x1 after setClickListener or 0x2 after invalidateAll each
        // reapply the listener, while 0 applies nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstText.setOnClickListener(clickListener);
            this.secondText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted; a value that is not a View.OnClickListener fails the cast, and
        // other ids return false.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
