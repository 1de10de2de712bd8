/*
 * Binds a home video item whose root is a HomeAnchorView. A HomeVideoCircularView, a PhotoView
 * head and a HomeBarrageControlLayout are found by id, and all four views go to TabThreeHolder.
 * The root is stored in the inherited homeAnchor field rather than in a local root field. The
 * binding holds no variables, so its only work is to clear the dirty flag when executeBindings
 * runs.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.HomeAnchorView;
import com.zalveren.miaolive.ui.view.HomeVideoCircularView;
import com.zalveren.miaolive.ui.view.PhotoView;

public class HomeVideoBinding extends TabThreeHolder {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.videoView, 1);
        sViewIds.put(R.id.sd_head, 2);
        // Ids fill slots 1 to 3; slot 0 is the root itself, which the super call receives as the
        // anchor view.
        sViewIds.put(R.id.hbcl, 3);
    }

    private long mDirtyFlags = -1L;

    public HomeVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewIds));
    }
    private HomeVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zalveren.miaolive.ui.view.homeBarrage.HomeBarrageControlLayout) bindings[3]
                , (PhotoView) bindings[2]
                , (HomeAnchorView) bindings[0]
                , (HomeVideoCircularView) bindings[1]
        );
        // The root's tag is cleared through homeAnchor, since homeAnchor was cast from slot 0.
        this.homeAnchor.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
