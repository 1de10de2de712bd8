/*
 * Binds a room message layout that has no variables. The constructor lets mapBindings fill seven
 * slots, passes six views to EmojiGradeBinding in that class's parameter order and keeps the root
 * RelativeLayout in mRoot. The remaining methods only track whether a rebind is pending;
 * executeBindings clears the flags without touching any view.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class RoomMessageBinding extends EmojiGradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 1 to 6 and the root takes slot 0, which is why mapBindings is asked for
        // seven slots.
        sViewsWithIds.put(R.id.rl_message, 1);
        sViewsWithIds.put(R.id.user_grade_level, 2);
        sViewsWithIds.put(R.id.iv_beautify, 3);
        sViewsWithIds.put(R.id.tv_userName, 4);
        sViewsWithIds.put(R.id.iv_svga, 5);
        sViewsWithIds.put(R.id.right_gif_style, 6);
    }
    /**
     * Every bit is set at the start, so hasPendingBindings reports true until the first
     * executeBindings; invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Kept here because the superclass constructor takes no root; its tag is cleared right after
     * it is assigned.
     */
    @NonNull
    private final RelativeLayout mRoot;

    public RoomMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RoomMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView) bindings[5]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[2]
            );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns false for any id, and the passed object is never stored.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
