/*
 * Binds chat_bottom_handle.xml, a bar of twelve text views passed to MultiTextBinding, and routes
 * one click listener to eleven of them. setClickListener, or setVariable with the matching id,
 * stores the listener, raises dirty bit 0x1L and asks for a rebind, while invalidateAll raises bit
 * 0x2L. executeBindings snapshots and clears the flags under the lock. If either bit was set, it
 * hands the same listener to each handled view, so that one listener must tell the views apart
 * itself, for example by view id.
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
 * Binding for chat_bottom_handle.xml, the concrete form of MultiTextBinding.
 */
public class ChatBottomHandleBinding extends MultiTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 follow the order of the casts in the private constructor; slot 0 is the
        // root LinearLayout, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.block, 1);
        sViewsWithIds.put(R.id.bottom_close_seat, 2);
        sViewsWithIds.put(R.id.bottom_handle_invite, 3);
        sViewsWithIds.put(R.id.bottom_handle_manager, 4);
        sViewsWithIds.put(R.id.bottom_handle_mute, 5);
        sViewsWithIds.put(R.id.bottom_handle_own, 6);
        sViewsWithIds.put(R.id.bottom_handle_report, 7);
        sViewsWithIds.put(R.id.bottom_handle_seal, 8);
        sViewsWithIds.put(R.id.bottom_handle_send, 9);
        sViewsWithIds.put(R.id.bottom_open_mic, 10);
        sViewsWithIds.put(R.id.kick_out, 11);
        sViewsWithIds.put(R.id.twelfth_text, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ChatBottomHandleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 covers the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChatBottomHandleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every id slot is cast to TextView, so each id above must name a TextView in the layout,
        // or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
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
                // 0x2L is the bit no setter uses; setting it makes the next executeBindings
                // reapply the current listener, even when that listener is still null.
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
        // Only BR_clickListener is accepted. A value of another type fails the cast with a
        // ClassCastException, while null passes and is handed to the views on the next rebind.
        if (BR_clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The OR keeps a pending 0x2L from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs property observers, while requestRebind below schedules
        // executeBindings to push the listener onto the views.
        notifyPropertyChanged(BR_clickListener);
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
        // The field is read after the flags are cleared, so a listener set in between is applied
        // in this pass, and its own bit triggers another pass.
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // 0x3L joins both bits. After setClickListener alone, the flags are 0x1L and 0x1L & 0x3L
        // is 1; after invalidateAll they are 0x2L and the result is 2. With neither bit set, no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // Eleven views receive the listener; the view with id twelfth_text, in slot 12, is not
            // among them.
            this.block.setOnClickListener(clickListener);
            this.bottomCloseSeat.setOnClickListener(clickListener);
            this.bottomHandleInvite.setOnClickListener(clickListener);
            this.bottomHandleManager.setOnClickListener(clickListener);
            this.bottomHandleMute.setOnClickListener(clickListener);
            this.bottomHandleOwn.setOnClickListener(clickListener);
            this.bottomHandleReport.setOnClickListener(clickListener);
            this.bottomHandleSeal.setOnClickListener(clickListener);
            this.bottomHandleSend.setOnClickListener(clickListener);
            this.bottomOpenMic.setOnClickListener(clickListener);
            this.kickOut.setOnClickListener(clickListener);
        }
    }

    /**
     * The variable id matched in setVariable, and also passed to notifyPropertyChanged by
     * setClickListener.
     */
    private static final int BR_clickListener = 4;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
