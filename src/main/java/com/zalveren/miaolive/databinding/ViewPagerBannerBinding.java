/*
 * Binds a banner layout whose root is a ViewPager2Banner containing a ViewPager2 and a RadioGroup,
 * and passes the three views to BannerPagerBinding. Nothing is bound from data, so executeBindings
 * only clears the dirty flags.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class ViewPagerBannerBinding extends BannerPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 and 2, and the root banner is slot 0, giving the three slots requested
        // from mapBindings.
        sViewsWithIds.put(R.id.viewpage, 1);
        sViewsWithIds.put(R.id.radioGroup_activity, 2);
    }
    /**
     * -1 sets every bit, so a pending binding is reported from construction on.
     */
    private long mDirtyFlags = -1L;

    public ViewPagerBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPagerBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the BannerPagerBinding parameter order: slot 2, the RadioGroup, comes
        // before slot 1, the ViewPager2.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner) bindings[0]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.banner.setTag(null);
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

    /**
     * Returns false for every id, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
