/*
 * Binds the home fragment screen: one click handler goes onto three views, and an integer position
 * becomes the app bar's top margin. It also owns the included toolbar binding held as
 * bannerLayout. Setters record a value, set a dirty bit and request a rebind. executeBindings
 * later reads and clears the bits under a lock and applies only the parts whose bits are set.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through to
 * bannerLayout, so the include is refreshed together with this binding.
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
 * Binding for home_fragment.xml, the concrete form of HomeMainBinding.
 */
public class HomeFragmentBinding extends HomeMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total; the include inside the view at slot 1 is the toolbar layout, and
        // its binding object lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[] {"home_toolbar_layout"}, new int[] {3}, new int[] {R.layout.home_toolbar_layout});
        // Maps view ids to slots 2 and 4 to 11 so mapBindings can place those views by id; slots 0
        // and 1 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.iv_game, 4);
        sViewsWithIds.put(R.id.icon_two, 5);
        sViewsWithIds.put(R.id.icon_three, 6);
        sViewsWithIds.put(R.id.root_layout, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.iv_rank, 10);
        sViewsWithIds.put(R.id.iv_search, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickHandler;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array with the views and the include binding named in the
        // tables above; the private constructor then picks them out by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields reserved for this binding; the slot order
        // below must match the parent constructor's parameters, so the root (slot 0) goes third.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (com.zalveren.miaolive.databinding.ToolbarBinding) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (com.zalveren.miaolive.ui.view.HomeViewPager) bindings[9]
            );
        this.appBar.setTag(null);
        // Registers the toolbar include as a child, so rebind requests from the include are routed
        // through this binding.
        setContainedBinding(this.bannerLayout);
        this.container.setTag(null);
        // The two text views at slots 10 and 11 have no public field; they are kept only to
        // receive the click handler.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView11 = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for everything; it falls inside both masks used in executeBindings
                // (0x6 and 0x5), so the next pass re-applies the margin and the listeners.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, so its views are refreshed in the same pass.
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
        // Pending work in the include counts as pending here, checked after this binding's own
        // flags.
        if (bannerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by BR_clickHandler (3) and BR_position (18); any other id returns false and
        // changes nothing.
        if (BR_clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR_position == variableId) {
            // A non-Integer value throws ClassCastException; null is stored and later unboxed by
            // safeUnbox as 0.
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickHandler);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 marks the position as changed; the or keeps any other pending bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_position);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner so that its bindings follow the same
        // lifecycle.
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
            // Snapshot and clear under the lock; setters that run after this point set bits for a
            // further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        java.lang.Integer position = mPosition;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;

        // Mask 0x6 covers position (0x2) and full invalidation (0x4). For example, after only
        // setPosition(24), dirtyFlags is 0x2: 0x2 & 0x6 is nonzero, so the margin becomes 24,
        // while 0x2 & 0x5 is zero, so the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(position)
                androidxDatabindingViewDataBindingSafeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            com.zalveren.miaolive.util.ViewUtils.setTopMargin(this.appBar, androidxDatabindingViewDataBindingSafeUnboxPosition);
        }
        // Mask 0x5 covers clickHandler (0x1) and full invalidation; a null handler clears the
        // listener on all three views.
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivGame.setOnClickListener(clickHandler);
            this.mboundView10.setOnClickListener(clickHandler);
            this.mboundView11.setOnClickListener(clickHandler);
        }
        // The include's pending bindings run after this binding's own views are updated.
        executeBindingsOn(bannerLayout);
    }

    private static final int BR_clickHandler = 3;
    private static final int BR_position = 18;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
