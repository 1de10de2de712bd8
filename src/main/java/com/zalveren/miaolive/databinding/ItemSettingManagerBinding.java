/*
 * Binds a LiveRoom to a list row and shows its room name in the one text view that has no id.
 * setRoom stores the room in the inherited field, raises dirty bit 0x1 and asks for a rebind,
 * while invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the
 * object lock. Then, if either bit is set, it reads the name and writes it to that text view.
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
 * Binding for item_setting_manager.xml, the concrete form of LiveRoomItemBinding.
 */
public class ItemSettingManagerBinding extends LiveRoomItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_layout, 1);
        sViewsWithIds.put(R.id.user_info_layout, 2);
        sViewsWithIds.put(R.id.head_image, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSettingManagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the three id-mapped views at 1 to 3, and the text view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSettingManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor calls this right after super() returns and the field initializer
                // has run, so only bit 0x2 is pending at first, not the all-ones start value.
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
        // BR_room is the only id accepted; any other id returns false and leaves the room
        // unchanged.
        if (BR_room == variableId) {
            setRoom((com.zalveren.miaolive.model.LiveRoom) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoom(@Nullable com.zalveren.miaolive.model.LiveRoom Room) {
        // The room is stored before the flag is raised, so a rebind that sees bit 0x1 reads this
        // room.
        this.room = Room;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_room);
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
        com.zalveren.miaolive.model.LiveRoom room = this.room;
        java.lang.String roomRoomName = null;

        // Mask 0x3 covers both the room bit and the full-invalidate bit. For example, after
        // setRoom alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the name is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null room, roomRoomName stays null and null is passed to the text view.
                if (room != null) {
                    // read room.roomName
                    roomRoomName = room.getRoomName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, roomRoomName);
        }
    }

    /**
     * Variable id compared in setVariable and passed to notifyPropertyChanged.
     */
    private static final int BR_room = 21;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): room
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
