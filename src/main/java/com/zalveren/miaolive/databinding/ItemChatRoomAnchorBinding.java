/*
 * Binds a chat-room seat row: 19 views go up to UserCardBaseBinding, and six more are kept here as
 * click targets. Two variables, listener and index, are set through setVariable or their setters
 * and are read only when a click arrives. Each click target gets a PositionClickListener built
 * with this binding as its callback and its own source id from 1 to 6. executeBindings attaches
 * them only on a full invalidation, and onPositionClick forwards the tapped view and the current
 * index to the listener.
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
 * Binding for item_chat_room_anchor.xml, the concrete form of UserCardBaseBinding.
 */
public class ItemChatRoomAnchorBinding extends UserCardBaseBinding implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 25 ids map to slots 1 to 25; slots 1 to 19 go to the superclass, and 20 to 25 become
        // the private click targets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_root, 1);
        sViewsWithIds.put(R.id.photo_view, 2);
        sViewsWithIds.put(R.id.icon_one, 3);
        sViewsWithIds.put(R.id.icon_two, 4);
        sViewsWithIds.put(R.id.avatar_view, 5);
        sViewsWithIds.put(R.id.talk_show_view, 6);
        sViewsWithIds.put(R.id.icon_three, 7);
        sViewsWithIds.put(R.id.avatar_two_view, 8);
        sViewsWithIds.put(R.id.layout_one, 9);
        sViewsWithIds.put(R.id.layout_two, 10);
        sViewsWithIds.put(R.id.layout_three, 11);
        sViewsWithIds.put(R.id.layout_four, 12);
        sViewsWithIds.put(R.id.layout_five, 13);
        sViewsWithIds.put(R.id.layout_six, 14);
        sViewsWithIds.put(R.id.text_one, 15);
        sViewsWithIds.put(R.id.text_two, 16);
        sViewsWithIds.put(R.id.text_three, 17);
        sViewsWithIds.put(R.id.text_four, 18);
        sViewsWithIds.put(R.id.divider_view, 19);
        sViewsWithIds.put(R.id.root_view, 20);
        sViewsWithIds.put(R.id.root_view2, 21);
        sViewsWithIds.put(R.id.include_status_3, 22);
        sViewsWithIds.put(R.id.tv_name, 23);
        sViewsWithIds.put(R.id.iv_optimum, 24);
        sViewsWithIds.put(R.id.iv_up_chat, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 20 to 25 are held in fields here because executeBindings must set click listeners on
     * them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView20;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView21;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final com.zalveren.miaolive.ui.view.CircleImageView mboundView24;
    @NonNull
    private final android.widget.ImageView mboundView25;
    // variables
    @Nullable
    private com.zalveren.miaolive.base.OnItemClickListener mListener;
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback is built once in the constructor and reused on every pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers

    public ItemChatRoomAnchorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root at 0 plus the 25 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ItemChatRoomAnchorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 19 views are passed in slot order, which must match the parameter order of the
        // superclass constructor.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[5]
            , (com.zalveren.miaolive.ui.view.TalkShowView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only mboundView0 has its tag cleared; these six are stored as they are.
        this.mboundView20 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[20];
        this.mboundView21 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[21];
        this.mboundView22 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[22];
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView24 = (com.zalveren.miaolive.ui.view.CircleImageView) bindings[24];
        this.mboundView25 = (android.widget.ImageView) bindings[25];
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        // The number is the source id handed back to onPositionClick; ids 1 to 6 follow the order
        // of mboundView20 to mboundView25.
        mCallback2 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 2);
        mCallback3 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 3);
        mCallback4 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 4);
        mCallback5 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 5);
        mCallback6 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 6);
        // The callbacks are created before invalidateAll, so the first pass finds them set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the one that makes executeBindings attach click listeners; the
                // listener and index bits stay clear.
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
        // The id is checked first against BR_listener and then against BR_index, and any other id
        // gives false. A value of the wrong type makes the cast throw.
        if (BR_listener == variableId) {
            setListener((com.zalveren.miaolive.base.OnItemClickListener) variable);
        }
        else if (BR_index == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, sets bit 0x1, notifies and requests a rebind. The new listener takes
     * effect at the next click even though executeBindings does not act on 0x1.
     */
    public void setListener(@Nullable com.zalveren.miaolive.base.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_listener);
        super.requestRebind();
    }
    /**
     * The same steps apply with bit 0x2 for index; null is allowed and is read as 0 at click time.
     */
    public void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_index);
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
        // For example, construction leaves 0x4 and setIndex(3) makes it 0x6; this pass reads 0x6,
        // attaches the six listeners and resets the flags to 0. A later setIndex(5) gives 0x2, so
        // the listener block is skipped, yet clicks still report 5 because onPositionClick reads
        // mIndex at click time.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            // a tap on the seat's faces, its name, its top giver or its take-seat button goes to the listener with the seat index
            this.mboundView20.setOnClickListener(mCallback1);
            // The other five targets are wired the same way in slot order, each with its own
            // callback.
            this.mboundView21.setOnClickListener(mCallback2);
            this.mboundView22.setOnClickListener(mCallback3);
            this.mboundView23.setOnClickListener(mCallback4);
            this.mboundView24.setOnClickListener(mCallback5);
            this.mboundView25.setOnClickListener(mCallback6);
        }
    }

    /**
     * These are the variable ids matched in setVariable and sent with notifyPropertyChanged.
     */
    private static final int BR_listener = 15;
    private static final int BR_index = 12;
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // every source calls listener.onItemClick(view, index)
        // localize variables for thread safety
        // listener
        com.zalveren.miaolive.base.OnItemClickListener listener = mListener;
        // index
        java.lang.Integer index = mIndex;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // With no listener set, the tap is dropped and nothing else happens.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // safeUnbox turns a null index into 0, so a row with no index reports position 0.
            listener.onItemClick(callbackArg_0, androidx.databinding.ViewDataBinding.safeUnbox(index));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): index
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
