/*
 * Binds the hot anchor fragment screen: three included item layouts under a rotary switch view, a
 * banner pager, a sticky list, a refresh layout, and three text views that share one click
 * listener. setClickListener and setAutoPlay store their value, set a dirty bit, notify property
 * observers and request a rebind. executeBindings snapshots the bits and attaches the listener to
 * the three text views when the listener or a full invalidation is pending. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to tabOne, tabTwo and
 * tabThree in that order.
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
 * Binding for hot_anchor_fragment.xml, the concrete form of HomeBannerBinding.
 */
public class HotAnchorFragmentBinding extends HomeBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots; the three includes sit inside the view at slot 7, and their bindings
        // fill slots 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(7, new String[] {"hot_rec_anchor_view", "hot_rec_anchor_view", "hot_rec_anchor_view"}, new int[] {4, 5, 6}, new int[] {R.layout.hot_rec_anchor_view, R.layout.hot_rec_anchor_view, R.layout.hot_rec_anchor_view});
        // Slots 0 and 7 are found by their binding tags and slots 4 to 6 are includes, so only the
        // remaining slots need ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_pager, 1);
        sViewsWithIds.put(R.id.sticky_list, 2);
        sViewsWithIds.put(R.id.indicator_layout, 3);
        sViewsWithIds.put(R.id.sticky_layout, 8);
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.title_view, 10);
        sViewsWithIds.put(R.id.ll_video1, 11);
        sViewsWithIds.put(R.id.ll_video2, 12);
        sViewsWithIds.put(R.id.tv_goupdate, 13);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HotAnchorFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 14-slot array from the tables above before the private constructor
        // sorts the slots into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HotAnchorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields are reserved; the argument order must match the parent
        // constructor, so slot 0, the root, is passed third.
        super(bindingComponent, root, 3
            , (com.zhpan.bannerview.BannerViewPager) bindings[1]
            , (com.app.ui.view.StickyRecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zalveren.miaolive.databinding.TabThreeHolder) bindings[4]
            , (com.zalveren.miaolive.databinding.TabThreeHolder) bindings[5]
            , (com.zalveren.miaolive.databinding.TabThreeHolder) bindings[6]
            , (com.zalveren.miaolive.ui.view.homebanner.LoopRotarySwitchView) bindings[7]
            , (com.app.ui.view.StickyLayout) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Each included row is registered as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.tabOne);
        setContainedBinding(this.tabTwo);
        setContainedBinding(this.tabThree);
        this.rootLayout.setTag(null);
        this.rotarySwitch.setTag(null);
        // The text views at slots 11 to 13 have no public field and are kept only to receive the
        // click listener.
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView13 = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for everything; it falls inside the 0x5 mask, so the next pass
                // re-attaches the listener.
                mDirtyFlags = 0x4L;
        }
        tabOne.invalidateAll();
        tabTwo.invalidateAll();
        tabThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child makes this binding pending; the children are checked in tab
        // order after this binding's own flags.
        if (tabOne.hasPendingBindings()) {
            return true;
        }
        if (tabTwo.hasPendingBindings()) {
            return true;
        }
        if (tabThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR_clickListener (4) and BR_autoPlay (2) select the two setters; any other id returns
        // false.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR_autoPlay == variableId) {
            // The Boolean is unboxed to call setAutoPlay, so a null value here throws
            // NullPointerException.
            setAutoPlay((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickListener);
        super.requestRebind();
    }
    public void setAutoPlay(boolean AutoPlay) {
        this.autoPlay = AutoPlay;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_autoPlay);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included row gets the same owner, so its bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tabOne.setLifecycleOwner(lifecycleOwner);
        tabTwo.setLifecycleOwner(lifecycleOwner);
        tabThree.setLifecycleOwner(lifecycleOwner);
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
        // The listener is read once and applied to all three views, so they always share the same
        // instance.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x5 is clickListener (0x1) plus full invalidation (0x4). After setClickListener
        // alone, dirtyFlags is 0x1 and the listener is attached. After setAutoPlay alone,
        // dirtyFlags is 0x2, 0x2 & 0x5 is 0, and the text views keep their current listener.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setOnClickListener(clickListener);
            this.mboundView12.setOnClickListener(clickListener);
            this.mboundView13.setOnClickListener(clickListener);
        }
        // The children rebind after this binding's own views, tab one first.
        executeBindingsOn(tabOne);
        executeBindingsOn(tabTwo);
        executeBindingsOn(tabThree);
    }

    private static final int BR_clickListener = 4;
    private static final int BR_autoPlay = 2;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): autoPlay
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
