/*
 * Gives typed references to the red-packet cover dialog's fourteen id'd views: the avatar, three
 * icons, two header layouts, the message list, the text fields and two plain views. The binding
 * has no variables or expressions. The constructor maps 15 slots, assigns the public fields,
 * clears the root tag and invalidates, and executeBindings only resets the dirty flag. Callers
 * therefore fill the views directly through the fields, for example by setting text on textTitle
 * or attaching an adapter to listMessages.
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
 * Binding for dialog_red_packet_cover.xml.
 */
public class DialogRedPacketCoverBinding extends ViewDataBinding {

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView imageAvatar;
    @NonNull
    public final android.widget.ImageView imageIcon1;
    @NonNull
    public final android.widget.ImageView imageIcon2;
    @NonNull
    public final android.widget.ImageView imageIcon3;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutHeader;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutInfo;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listMessages;
    @NonNull
    public final android.widget.TextView textCount;
    @NonNull
    public final android.widget.TextView textSubtitle;
    @NonNull
    public final android.widget.TextView textTag;
    @NonNull
    public final android.widget.TextView textTime;
    @NonNull
    public final android.widget.TextView textTitle;
    @NonNull
    public final android.view.View viewBackground;
    @NonNull
    public final android.view.View viewDivider;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers follow the root's slot 0 in field order. The array size of 15 below is
        // these 14 ids plus the root.
        sViewsWithIds.put(R.id.image_avatar, 1);
        sViewsWithIds.put(R.id.image_icon1, 2);
        sViewsWithIds.put(R.id.image_icon2, 3);
        sViewsWithIds.put(R.id.image_icon3, 4);
        sViewsWithIds.put(R.id.layout_header, 5);
        sViewsWithIds.put(R.id.layout_info, 6);
        sViewsWithIds.put(R.id.list_messages, 7);
        sViewsWithIds.put(R.id.text_count, 8);
        sViewsWithIds.put(R.id.text_subtitle, 9);
        sViewsWithIds.put(R.id.text_tag, 10);
        sViewsWithIds.put(R.id.text_time, 11);
        sViewsWithIds.put(R.id.text_title, 12);
        sViewsWithIds.put(R.id.view_background, 13);
        sViewsWithIds.put(R.id.view_divider, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogRedPacketCoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogRedPacketCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This extends ViewDataBinding directly with 0 observer slots, so onFieldChange is never
        // given a slot to handle.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout, otherwise construction fails with a
        // ClassCastException.
        this.imageAvatar = (com.zalveren.miaolive.ui.view.CircleImageView) bindings[1];
        this.imageIcon1 = (android.widget.ImageView) bindings[2];
        this.imageIcon2 = (android.widget.ImageView) bindings[3];
        this.imageIcon3 = (android.widget.ImageView) bindings[4];
        this.layoutHeader = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.layoutInfo = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.listMessages = (androidx.recyclerview.widget.RecyclerView) bindings[7];
        this.textCount = (android.widget.TextView) bindings[8];
        this.textSubtitle = (android.widget.TextView) bindings[9];
        this.textTag = (android.widget.TextView) bindings[10];
        this.textTime = (android.widget.TextView) bindings[11];
        this.textTitle = (android.widget.TextView) bindings[12];
        this.viewBackground = (android.view.View) bindings[13];
        this.viewDivider = (android.view.View) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's mapping tag is cleared before setRootTag ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, pending until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true only between an invalidateAll and the following executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The binding declares no variables, so setVariable returns false for every id.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notification returns false and no rebind is
        // scheduled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock. No view updates follow, because the views are
            // set by callers through the fields.
            mDirtyFlags = 0;
        }
    }

    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
