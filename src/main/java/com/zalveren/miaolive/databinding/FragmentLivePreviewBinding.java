/*
 * Binds fragment_live_preview to two variables: a click listener shared by five text views, and a
 * status bar height applied as the root's top padding. mapBindings fills sixteen slots. The root
 * at slot 0 and slots 1 to 10 go to the superclass constructor, and slots 11 to 15 stay here as
 * the listener targets. Each setter stores its value, raises its own dirty bit (0x1 for the
 * listener, 0x2 for the height) and schedules a rebind, while invalidateAll sets 0x4 to refresh
 * both. executeBindings takes and clears the bits under the lock and updates only the views whose
 * bit, or 0x4, is set.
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
 * Binding for fragment_live_preview.xml, the concrete form of MainTabBinding.
 */
public class FragmentLivePreviewBinding extends MainTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id is numbered with the bindings slot it fills. The views in slots 11 to 15
        // (btn_beauty_face, camera, exit, local, start) are the ones that later receive the click
        // listener.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_one, 1);
        sViewsWithIds.put(R.id.icon_two, 2);
        sViewsWithIds.put(R.id.icon_three, 3);
        sViewsWithIds.put(R.id.bottom_bar, 4);
        sViewsWithIds.put(R.id.icon_four, 5);
        sViewsWithIds.put(R.id.icon_five, 6);
        sViewsWithIds.put(R.id.icon_six, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.icon_seven, 10);
        sViewsWithIds.put(R.id.btn_beauty_face, 11);
        sViewsWithIds.put(R.id.camera, 12);
        sViewsWithIds.put(R.id.exit, 13);
        sViewsWithIds.put(R.id.local, 14);
        sViewsWithIds.put(R.id.start, 15);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    // variables
    @Nullable
    private Integer mStatusBarHeight;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentLivePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold the root plus the fifteen mapped ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLivePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is fixed by the superclass constructor. The root ConstraintLayout
        // from slot 0 is passed in the ninth position, not the first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        // The root was located by its binding tag, which is cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView15 = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids fall through to false so the caller can tell the variable was not
        // taken. A value of the wrong type throws at the cast.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR_statusBarHeight == variableId) {
            setStatusBarHeight((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 alone means only the listeners are reapplied and the padding is left
            // untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickListener);
        super.requestRebind();
    }
    public void setStatusBarHeight(@Nullable Integer StatusBarHeight) {
        this.mStatusBarHeight = StatusBarHeight;
        synchronized(this) {
            // Bit 0x2 alone means only the padding is recomputed. A null height is allowed and
            // becomes 0 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_statusBarHeight);
        super.requestRebind();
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
        android.view.View.OnClickListener clickListener = this.mClickListener;
        java.lang.Integer statusBarHeight = mStatusBarHeight;
        int androidxDatabindingViewDataBindingSafeUnboxStatusBarHeight = 0;

        // 0x6 covers the height (0x2) or full invalidation (0x4), and safeUnbox turns a null
        // height into 0. Example: setStatusBarHeight(48) leaves the flags at 0x2, so the root's
        // top padding becomes 48. Since 0x2 & 0x5 is zero, the listeners are not reset.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(statusBarHeight)
                androidxDatabindingViewDataBindingSafeUnboxStatusBarHeight = androidx.databinding.ViewDataBinding.safeUnbox(statusBarHeight);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            // the full-screen preview's controls start below the status bar
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxStatusBarHeight);
        }
        // 0x5 covers the listener (0x1) or full invalidation (0x4). The same listener goes to all
        // five views, so setting it to null removes the listener from every one of them.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setOnClickListener(clickListener);
            this.mboundView12.setOnClickListener(clickListener);
            this.mboundView13.setOnClickListener(clickListener);
            this.mboundView14.setOnClickListener(clickListener);
            this.mboundView15.setOnClickListener(clickListener);
        }
    }

    /**
     * These ids are compared with the id passed to setVariable to choose which setter receives the
     * value.
     */
    private static final int BR_clickListener = 4;
    private static final int BR_statusBarHeight = 22;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): statusBarHeight
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
