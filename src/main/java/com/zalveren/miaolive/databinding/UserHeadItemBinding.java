/*
 * Binds a user head list item: a ConstraintLayout root, a tagged text view in slot 1 and three
 * id-mapped views (a CircleImageView head, a name text and an index text), all handed to
 * UserCardBinding. Two variables, listener (id 4) and level (id 18), are stored by their setters.
 * executeBindings only attaches the single PositionClickListener to textView1, and only on a full
 * invalidate. Because clicks are handled in onPositionClick, setter calls need no rebind to reach
 * the click handler.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.listener.PositionClickListener;

/**
 * textView1 gets a PositionClickListener. On click it passes the current level to userInfo, both
 * read at click time.
 */
public class UserHeadItemBinding extends UserCardBinding implements PositionClickListener.PositionClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.user_head, 2);
        sViewIds.put(R.id.tv_name, 3);
        sViewIds.put(R.id.tv_idx, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * This is the view's click listener, not the OnItemClickListener held in userInfo.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener;

    /**
     * Bit 0x1 is the level, 0x2 the listener and 0x4 a full invalidate; the constructor's
     * invalidateAll overwrites the all-ones start value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public UserHeadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private UserHeadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[2]
        );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.textView1.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only bit that makes executeBindings set the click listener, so it must
            // stay distinct from the two setter bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void setListener(@Nullable OnItemClickListener Callback) {
        this.userInfo = Callback;
        synchronized(this) {
            // executeBindings() never tests this bit. The click handler reads userInfo directly.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers that property id 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Null is accepted and stored. Bit 0x1, like 0x2, is never tested by executeBindings.
     */
    @Override
    public void setLevel(@Nullable Integer Level) {
        this.level = Level;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property id 18 changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * The index is ignored because the only wrapper is created with 1. With userInfo null the
     * click is dropped; otherwise onItemClick gets the clicked view and the current level, for
     * example 5 after setLevel(5) was called before the click.
     */
    @Override
    public final void onPositionClick(int index, View view) {
        // localize variables for thread safety
        // level
        Integer level = this.level;
        // callback
        OnItemClickListener callback = userInfo;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onItemClick(view, level);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Tests 0x4 only: after a lone setLevel call, dirtyFlags is 0x1, 0x1 & 0x4 is 0, and
        // nothing is re-attached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.textView1.setOnClickListener(mClickListener);
        }
    }

    /**
     * Id 4 sets the listener and id 18 the level, and unknown ids return false. The casts throw
     * ClassCastException for values of other types.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else if (18 == variableId) {
            setLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
