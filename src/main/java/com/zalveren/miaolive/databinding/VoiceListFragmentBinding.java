/*
 * Ties voice_list_fragment to its views. Its root LinearLayout includes layout_banner_in and holds
 * a content layout, an empty view, a load-more list and a refresh layout. mapBindings fills a
 * six-slot array, with the banner binding at slot 1 and the four views at slots 2 to 5. This
 * binding has no variables. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass their work on to the banner binding, so a refresh of the list layout
 * also covers the banner.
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
 * Binding for voice_list_fragment.xml, the concrete form of VoiceListBinding.
 */
public class VoiceListFragmentBinding extends VoiceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The length 6 matches the count given to mapBindings. setIncludes says the view at slot 0
        // contains layout_banner_in, whose binding is stored at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_banner_in"}, new int[] {1}, new int[] {R.layout.layout_banner_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VoiceListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VoiceListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zalveren.miaolive.databinding.BannerPagerBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        // Registers the banner binding as a child; this must come after super has stored
        // bannerLayout.
        setContainedBinding(this.bannerLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The banner is invalidated too, so a full refresh here also rebinds it.
        bannerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the banner counts as pending here even when this binding's own flags are
        // zero.
        if (bannerLayout.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the banner so both follow one lifecycle.
        bannerLayout.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        // Runs the banner's pending bindings within this pass; this binding's own flags are
        // cleared but not otherwise used.
        executeBindingsOn(bannerLayout);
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
