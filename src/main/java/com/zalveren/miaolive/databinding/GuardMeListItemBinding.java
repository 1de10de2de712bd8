/*
 * Binds a list row in which clicks on the name view are forwarded to an item listener together
 * with a level value. Two variables, context (an OnItemClickListener) and userLevel, are stored by
 * setters that set dirty bits 0x1 and 0x2. The click wiring happens only on the full-invalidate
 * bit 0x4, when executeBindings attaches a PositionClickListener created once in the constructor.
 * On a click, onPositionClick reads the current context and userLevel, so later setter calls take
 * effect without re-attaching anything. Twelve views are mapped and all of them are passed to
 * UserProfileBinding3.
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
 * Binding for guard_me_list_item.xml, the concrete form of UserProfileBinding3.
 */
public class GuardMeListItemBinding extends UserProfileBinding3 implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven ids fill slots 1 to 11, and slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_icon, 1);
        sViewsWithIds.put(R.id.layout_avatar, 2);
        sViewsWithIds.put(R.id.tv_copy_weixin, 3);
        sViewsWithIds.put(R.id.text_id, 4);
        sViewsWithIds.put(R.id.text_city, 5);
        sViewsWithIds.put(R.id.view_status, 6);
        sViewsWithIds.put(R.id.text_fans, 7);
        sViewsWithIds.put(R.id.view_level, 8);
        sViewsWithIds.put(R.id.image_avatar, 9);
        sViewsWithIds.put(R.id.text_sign, 10);
        sViewsWithIds.put(R.id.image_badge, 11);
    }
    // views
    // variables
    @Nullable
    private com.zalveren.miaolive.base.OnItemClickListener mContext;
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    public GuardMeListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GuardMeListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All twelve slots go to the parent in order; layoutRoot and textName, used below, are
        // inherited fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.zalveren.miaolive.ui.view.UserStatusView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[8]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        // This marks the row for its first pass, the only point at which mCallback1 is attached to
        // textName.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" bit, the only one that executeBindings acts on.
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
        // BR_context is 5 and BR_userLevel is 24. Any other id returns false and changes nothing.
        if (BR_context == variableId) {
            setContext((com.zalveren.miaolive.base.OnItemClickListener) variable);
        }
        else if (BR_userLevel == variableId) {
            // A variable that is not an Integer throws ClassCastException at this cast.
            setUserLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContext(@Nullable com.zalveren.miaolive.base.OnItemClickListener Context) {
        this.mContext = Context;
        synchronized(this) {
            // Bit 0x1 is recorded, but executeBindings tests only 0x4, so a new context is picked
            // up at click time rather than during a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_context);
        super.requestRebind();
    }
    public void setUserLevel(@Nullable Integer UserLevel) {
        // mUserLevel is an inherited field; onPositionClick reads it on each click.
        this.mUserLevel = UserLevel;
        synchronized(this) {
            // Like context, bit 0x2 does not by itself cause executeBindings to touch any view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_userLevel);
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
            // The flags are cleared atomically; the listener assignment below runs only when bit
            // 0x4 was among them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.textName.setOnClickListener(mCallback1);
        }
    }

    /**
     * These must match the ids that callers pass to setVariable.
     */
    private static final int BR_context = 5;
    private static final int BR_userLevel = 24;
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // context
        com.zalveren.miaolive.base.OnItemClickListener context = mContext;
        // userLevel
        java.lang.Integer userLevel = mUserLevel;
        // context != null
        boolean contextJavaLangObjectNull = false;

        // A click that arrives before setContext, or after context is set to null, finds null here
        // and is ignored.
        contextJavaLangObjectNull = (context) != (null);
        if (contextJavaLangObjectNull) {

            // safeUnbox turns a null userLevel into 0. For example, a null value passes 0 to
            // onItemClick, while 7 passes 7.
            context.onItemClick(callbackArg_0, androidx.databinding.ViewDataBinding.safeUnbox(userLevel));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): context
        flag 1 (0x2L): userLevel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
