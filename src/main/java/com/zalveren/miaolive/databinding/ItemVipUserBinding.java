/*
 * Binds a VIP user row and forwards taps on its root layout to an OnItemClickListener, together
 * with the stored count. The seven id-mapped views go to UserCardBinding3. setListener and
 * setCount store their values and raise bits 0x1 and 0x2, while invalidateAll raises 0x4.
 * executeBindings attaches the click callback only when bit 0x4 is set. Later listener or count
 * changes still take effect, because onPositionClick reads the current fields at tap time.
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
 * Binding for item_vip_user.xml, the concrete form of UserCardBinding3.
 */
public class ItemVipUserBinding extends UserCardBinding3 implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 follow this order and must agree with the casts in the private constructor.
        sViewsWithIds.put(R.id.frame_icon, 1);
        sViewsWithIds.put(R.id.level_icon, 2);
        sViewsWithIds.put(R.id.grade_level, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.vip_icon, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.zalveren.miaolive.base.OnItemClickListener mListener;
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    public ItemVipUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemVipUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[3]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        // The callback is built before this call, so the 0x4 bit set here makes the first
        // executeBindings attach a non-null listener to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidate is bit 0x4. It replaces the flags rather than OR-ing into them,
                // dropping any listener or count bits, which executeBindings does not act on
                // anyway.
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
        // Two ids are accepted and anything else returns false; setCount casts to Integer, so a
        // value of another type throws ClassCastException.
        if (BR_listener == variableId) {
            setListener((com.zalveren.miaolive.base.OnItemClickListener) variable);
        }
        else if (BR_count == variableId) {
            setCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.zalveren.miaolive.base.OnItemClickListener Listener) {
        // onPositionClick reads this at tap time; a null listener makes taps do nothing.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_listener);
        super.requestRebind();
    }
    public void setCount(@Nullable Integer Count) {
        // Stored in the inherited count field, which onPositionClick reads and unboxes.
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_count);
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
        // Only bit 0x4 drives a view update: setting the listener or count alone (flags 0x1 or
        // 0x2) leaves the root's click listener as it was.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    /**
     * Ids matched in setVariable and passed to notifyPropertyChanged.
     */
    private static final int BR_listener = 15;
    private static final int BR_count = 6;
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.zalveren.miaolive.base.OnItemClickListener listener = mListener;
        // count
        java.lang.Integer count = this.count;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // safeUnbox turns a null count into 0, so a tap before setCount reports 0. The tapped
            // view is passed through unchanged, and sourceId is not consulted.
            listener.onItemClick(callbackArg_0, androidx.databinding.ViewDataBinding.safeUnbox(count));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): count
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
