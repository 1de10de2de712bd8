/*
 * Binds a user row whose two buttons report clicks for a list position. The constructor maps six
 * slots, builds two PositionClickListener instances numbered 1 and 2, and has invalidateAll
 * schedule the first bind, which attaches them to button1 and button2. setPosition and
 * setButtonClickListener only store a value, mark a flag and notify. Because the listeners read
 * mItemHandler and mPosition when a click arrives, a click uses the values current at that moment
 * without any rebind.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.listener.PositionClickListener;
import com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class ClickableUserItemBinding extends ClickableUserBinding implements PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 3 to 5; slots 1 and 2 (the buttons) and slot 0 (the root) are not in this
     * map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_user_head, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.llRoot, 5);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * mCallback2 goes on button1 and mCallback3 on button2; each one forwards its own number to
     * onPositionClick.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    public ClickableUserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ClickableUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to ClickableUserBinding in this order: buttons 1 and 2, avatar 3, layout 5,
        // name 4, root 0.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (AppCompatButton) bindings[2]
            , (CircleImageView) bindings[3]
            , (LinearLayout) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        // These three views are the ones outside the id map, and their tags are reset to null
        // after mapping.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.rootLayout.setTag(null);

        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 2);
        // The numbers 1 and 2 become the __position argument of onPositionClick and pick its case.
        mCallback2 = new PositionClickListener(this, 1);
        // This comes after the listeners exist because the bind it schedules installs mCallback2
        // and mCallback3.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag and the only flag that executeBindings acts on.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setButtonClickListener(@Nullable OnItemClickListener itemHandler) {
        // Flag 0x2 is recorded, but executeBindings does not check it; the new handler takes
        // effect because onPositionClick reads this field at click time.
        this.mItemHandler = itemHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 16 is this variable's property id, the same one setVariable checks.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer position) {
        // Flag 0x1 marks the position; as with the handler, clicks read mPosition directly, so a
        // null position is passed through as null.
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int __position, View view) {
        // localize variables for thread safety
        OnItemClickListener itemHandler = mItemHandler;
        Integer position = mPosition;

        // Case 1 comes from button1's listener and case 2 from button2's. Both call the same
        // handler with the clicked view and the current position, so only the view argument tells
        // them apart. A null handler turns the click into a no-op, and any other number does
        // nothing.
        switch(__position) {
            case 1: {
                // handler null check
                boolean itemHandlerJavaLangObjectNull = false;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, position);
                }
                break;
            }
            case 2: {
                // handler null check
                boolean itemHandlerJavaLangObjectNull = false;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, position);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs meanwhile marks a
            // fresh bind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation reattaches the listeners. For example, dirtyFlags 0x3 after
        // both setters leaves the buttons untouched, while 0x4 from invalidateAll sets both.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button1.setOnClickListener(mCallback2);
            this.button2.setOnClickListener(mCallback3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): itemHandler
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16 and 24 go to the two setters; a value of the wrong type throws ClassCastException
        // on the cast, and any other id returns false.
        if (16 == variableId) {
            setButtonClickListener((OnItemClickListener) variable);
        }
        else if (24 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
