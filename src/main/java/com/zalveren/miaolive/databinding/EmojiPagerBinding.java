/*
 * Binds an emoji pager layout of a root ConstraintLayout, a plain view, a ViewPager, a dot
 * RelativeLayout and a RadioGroup, and passes the last four to TabPagerBinding. mapBindings fills
 * a 5-slot array by view id. The constructor then clears the root's tag, registers this binding on
 * the root and schedules a rebind. There are no variables or observable fields, so
 * hasPendingBindings is true only until the first executeBindings clears mDirtyFlags.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class EmojiPagerBinding extends TabPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // Slots 1 to 4 are filled by id; the super call takes them in the parent's order (3, 2, 4,
        // 1), not in slot order.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.view, 1);
        sViewIds.put(R.id.emoji_viewpager, 2);
        sViewIds.put(R.id.dot_layout, 3);
        sViewIds.put(R.id.radioGroup_main, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;

    public EmojiPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private EmojiPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
                , (android.widget.RadioGroup) bindings[4]
                , (android.view.View) bindings[1]
        );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Always returns false, because no variable id is accepted by this binding.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
