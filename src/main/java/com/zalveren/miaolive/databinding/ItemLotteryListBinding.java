/*
 * Fills a lottery room list row from a LotteryRoomModel: the item variable drives two of the five
 * text views, one formatted from the room id and one from the countdown. setItem, or setVariable
 * with BR_item, stores the model and sets dirty bit 0x1. invalidateAll sets bit 0x2, and both
 * schedule a rebind. executeBindings takes the bits under the lock and, if either bit is set,
 * formats both strings and writes them, using zeros when the model is null.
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
 * Binding for item_lottery_list.xml, the concrete form of LotteryRoomBinding.
 */
public class ItemLotteryListBinding extends LotteryRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is not listed because mapBindings puts the root there; the constructor passes it
        // as the ConstraintLayout.
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.text3, 4);
        sViewsWithIds.put(R.id.text4, 5);
        sViewsWithIds.put(R.id.text5, 6);
    }
    // views
    // variables
    @Nullable
    private com.zalveren.miaolive.model.LotteryRoomModel mItem;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemLotteryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLotteryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: slot 1 (avatar_view) comes first, then slot 0,
        // then slots 2 to 6.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // rootLayout is the parent's field for slot 0, the root itself; its tag is cleared before
        // setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 so that 0x1 stays free for item changes; the 0x3 mask in
                // executeBindings reacts to either.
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
        // A model of the wrong type throws ClassCastException in the cast, while null passes and
        // clears the item.
        if (BR_item == variableId) {
            setItem((com.zalveren.miaolive.model.LotteryRoomModel) variable);
        }
        else {
            // Any other id is refused with false and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.zalveren.miaolive.model.LotteryRoomModel Item) {
        // Every call marks the row dirty, even when the same model is passed again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding under BR_item, then schedules the
        // rebind.
        notifyPropertyChanged(BR_item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a change inside the model does not rebind the row; a
        // new setItem call is needed.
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
        com.zalveren.miaolive.model.LotteryRoomModel item = mItem;
        // These zero defaults are what both strings are formatted with when item is null.
        int itemRoomid = 0;
        int itemCountdown = 0;
        java.lang.String text3AndroidStringIdItemRoomid = null;
        java.lang.String text5AndroidStringLotterySecondsLeftItemCountdown = null;

        // After only setItem, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so this block runs. If
        // a rebind finds no bit set, both texts are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a model with roomid 1024 and countdown 30, the id string is formatted with
                // 1024 and the seconds-left string with 30.
                if (item != null) {
                    // read item.roomid
                    itemRoomid = item.getRoomid();
                    // read item.countdown
                    itemCountdown = item.getCountdown();
                }


                // read @android:string/id
                text3AndroidStringIdItemRoomid = text3.getResources().getString(R.string.id, itemRoomid);
                // read @android:string/lottery_seconds_left
                text5AndroidStringLotterySecondsLeftItemCountdown = text5.getResources().getString(R.string.lottery_seconds_left, itemCountdown);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text3, text3AndroidStringIdItemRoomid);
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text5, text5AndroidStringLotterySecondsLeftItemCountdown);
        }
    }

    /**
     * Compared with variableId in setVariable and passed to notifyPropertyChanged in setItem.
     */
    private static final int BR_item = 13;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
