/*
 * Binds a LinearLayout root holding a HomeItemBanner, an OnlineAnchorLayout and two TextViews,
 * which are passed up to BannerBaseBinding. One variable, position, can be set through setVariable
 * or setPosition; it is stored, flagged dirty and announced, but executeBindings writes nothing to
 * the views. Flag 0x1 marks a position change and 0x2 a full invalidation.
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
 * Binding for item_ad_anchor.xml, the concrete form of BannerBaseBinding.
 */
public class ItemAdAnchorBinding extends BannerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The four id-mapped views fill slots 1 to 4, in the order the superclass constructor
        // takes them.
        sViewsWithIds.put(R.id.home_banner, 1);
        sViewsWithIds.put(R.id.online_anchor_layout, 2);
        sViewsWithIds.put(R.id.text_view1, 3);
        sViewsWithIds.put(R.id.text_view2, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAdAnchorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed: the root at 0 and the four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAdAnchorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.viewpager2banner.HomeItemBanner) bindings[1]
            , (com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the position bit 0x1 stays clear until
                // setPosition runs.
                mDirtyFlags = 0x2L;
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
        // The id is matched against BR_position, and any other id gives false. A non-null value
        // that is not an Integer makes the cast throw.
        if (BR_position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1 under the lock, tells property listeners and then asks for a
     * rebind. If no pass has run since construction, setPosition(4) turns the flags from 0x2 into
     * 0x3 until the next pass zeroes them.
     */
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for this id hear of the change before the rebind is requested.
        notifyPropertyChanged(BR_position);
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
            // Both bits are cleared together; no view reads position here.
            mDirtyFlags = 0;
        }
    }

    /**
     * This is the variable id that setVariable compares against and that notifyPropertyChanged
     * announces for position.
     */
    private static final int BR_position = 18;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
