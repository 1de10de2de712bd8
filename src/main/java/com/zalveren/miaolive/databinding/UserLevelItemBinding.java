/*
 * Binds a user level row with an avatar, a level background, a name and a day text. mapBindings
 * fills slots 1 to 4 by id and hands those views to TextAvatarBinding, and slot 0 is the root. The
 * layout has no variables, so each bind only clears the single dirty flag.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class UserLevelItemBinding extends TextAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user_head, 1);
        sViewsWithIds.put(R.id.user_level_bg, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_day, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public UserLevelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserLevelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in slot order 4, 3, 1, 2, so they follow the superclass parameters
        // rather than the slot numbers.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules the first bind, which sets nothing on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so a pending bind is reported until the first
            // executeBindings runs.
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
    protected void executeBindings() {
        // No view depends on a variable, so clearing the flags is the whole bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No ids are accepted, so false is returned for any variable.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
