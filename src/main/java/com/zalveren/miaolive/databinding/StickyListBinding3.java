/*
 * Binds a FrameLayout-rooted layout whose ConstraintLayout child includes a banner layout, and
 * wires that layout's BannerPagerBinding in as a nested binding. Rebinding, pending checks and
 * full invalidation are each passed on to the include. The include is the only observed field
 * (localFieldCount 1), so a change in it sets this binding's own dirty bit 0.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class StickyListBinding3 extends StickyListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The seven slots are: 0 the root frame, 1 the ConstraintLayout, 2 the include, and 3 to 6
        // the ids below. setIncludes records that the view in slot 1 holds the layout_banner_in
        // include, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);

        sIncludes.setIncludes(1, new String[] {"layout_banner_in"}, new int[] {2}, new int[] {R.layout.layout_banner_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_common_nodata, 3);
        sViewsWithIds.put(R.id.swipe_layout, 4);
        sViewsWithIds.put(R.id.stickyLayout, 5);
        sViewsWithIds.put(R.id.rvList, 6);
    }

    // views
    private final android.widget.FrameLayout rootFrame;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0: the included banner binding changed, bit 1: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;

    public StickyListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StickyListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.zalveren.miaolive.databinding.BannerPagerBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (com.app.ui.view.StickyRecyclerView) bindings[6]
                , (com.app.ui.view.StickyLayout) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
        );
        // Marks the include as contained in this binding, so any rebind the include requests is
        // routed through this binding.
        setContainedBinding(headerInclude);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        // The include is executed after this binding's flags are cleared, so its views update in
        // the same pass.
        executeBindingsOn(headerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work whenever the include is dirty, even if this binding's own flags are
        // 0.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well means the next pass rebinds the banner views too, not
        // only this layout's.
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onHeaderIncludeChanged((com.zalveren.miaolive.databinding.BannerPagerBinding) variable, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0 and returns true; any other id leaves the flags unchanged and
     * returns false, so no rebind is requested for it.
     */
    private boolean onHeaderIncludeChanged(com.zalveren.miaolive.databinding.BannerPagerBinding headerIncludeBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
