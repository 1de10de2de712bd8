/*
 * Concrete red-packet setup binding. The constructor maps 17 slots: the root, 13 views handed to
 * the base class, and three text views with ids iv_close, tv_start and tv_start_minute that are
 * kept privately. It then invalidates. One click listener, set through setClickListener or
 * setVariable, is installed on twelve views in executeBindings. That listener therefore receives
 * each of those clicks and must tell them apart by the View it is given. Nothing is observed, so
 * after construction only setClickListener and invalidateAll set dirty bits.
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
 * Binding for dialog_red_active.xml, the concrete form of DialogRedActiveBinding.
 */
public class DialogRedActiveBinding2 extends DialogRedActiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_amount, 1);
        sViewsWithIds.put(R.id.input_count, 2);
        sViewsWithIds.put(R.id.iv_help, 3);
        sViewsWithIds.put(R.id.iv_minute_select, 4);
        sViewsWithIds.put(R.id.iv_red_back, 5);
        sViewsWithIds.put(R.id.iv_start_select, 6);
        sViewsWithIds.put(R.id.layout_content, 7);
        sViewsWithIds.put(R.id.layout_help, 8);
        sViewsWithIds.put(R.id.tv_rule_follow, 9);
        sViewsWithIds.put(R.id.tv_rule_gift, 10);
        sViewsWithIds.put(R.id.tv_rule_msg, 11);
        sViewsWithIds.put(R.id.tv_rule_no, 12);
        sViewsWithIds.put(R.id.tv_send, 13);
        sViewsWithIds.put(R.id.iv_close, 14);
        sViewsWithIds.put(R.id.tv_start, 15);
        // Slots 1 to 13 feed the base constructor in its field order, slots 14 to 16 are bound
        // privately and slot 0 is the root, giving the array size of 17.
        sViewsWithIds.put(R.id.tv_start_minute, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These three text views have no public field. Their only role here is to receive the shared
     * click listener.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogRedActiveBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogRedActiveBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observer slots, which matches onFieldChange having no cases.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.RedActiveInputView) bindings[1]
            , (com.zalveren.miaolive.ui.view.RedActiveInputView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView16 = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. The mask 0x3 in executeBindings includes it, so the
                // first pass installs the current listener even if none was ever set.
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
        // BR_clickListener is the sole accepted id. For example, setVariable(BR_clickListener, l)
        // behaves like setClickListener(l) and returns true.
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
            // Setting 0x1 under the lock makes executeBindings reinstall the listener on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // This notifies any property callbacks registered on the binding before the views are
        // updated.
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
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Either bit triggers the loop. The same listener object is assigned to all twelve views,
        // and a null listener leaves them with no click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            // The amount and count inputs and the two layout containers are not given the
            // listener.
            this.ivHelp.setOnClickListener(clickListener);
            this.ivMinuteSelect.setOnClickListener(clickListener);
            this.ivRedBack.setOnClickListener(clickListener);
            this.ivStartSelect.setOnClickListener(clickListener);
            this.tvRuleFollow.setOnClickListener(clickListener);
            this.tvRuleGift.setOnClickListener(clickListener);
            this.tvRuleMsg.setOnClickListener(clickListener);
            this.tvRuleNo.setOnClickListener(clickListener);
            this.tvSend.setOnClickListener(clickListener);
            this.mboundView14.setOnClickListener(clickListener);
            this.mboundView15.setOnClickListener(clickListener);
            this.mboundView16.setOnClickListener(clickListener);
        }
    }

    /**
     * This id is matched in setVariable and reported through notifyPropertyChanged.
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
