/*
 * Binds the ID card verification screen and sends clicks on six views to one click listener
 * variable. The constructor makes six PositionClickListener objects, each holding this binding as
 * its callback and a position from 1 to 6. executeBindings attaches them on a full invalidate, and
 * their clicks come back into onPositionClick. That method reads the stored listener at click
 * time, so setClickListener takes effect without reattaching anything. Slots 8 to 14 are found by
 * id, 1 to 7 by tag, and 0 is the root, 15 slots in all.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class IdCardAuthBinding extends ProfileEditBinding implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_abroad, 8);
        sViewsWithIds.put(R.id.idcard_type, 9);
        sViewsWithIds.put(R.id.edit_idcard, 10);
        sViewsWithIds.put(R.id.rl_front, 11);
        sViewsWithIds.put(R.id.rl_behind, 12);
        sViewsWithIds.put(R.id.rl_end, 13);
        sViewsWithIds.put(R.id.ll_authsuccess, 14);
    }

    private final android.widget.LinearLayout mRoot;
    /**
     * Built once in the constructor and never replaced. The digit in each name matches the
     * position it reports.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;

    private long mDirtyFlags = -1L;

    public IdCardAuthBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, so a new listener does not rebind the
            // views. The fixed position listeners simply pick it up on the next click.
            mDirtyFlags |= 0x1L;
        }
        // Property id 6 is the same id setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        android.view.View.OnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // The listener is read once per click. If it is null the click is dropped.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        // All six positions forward the same way, passing the clicked view. A position outside 1
        // to 6 does nothing. For example, a tap on confirmButton goes to mCallback6, arrives here
        // as position 6, and calls clickListener.onClick with that button.
        switch(position) {
            case 1: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 2: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 3: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 4: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 5: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 6: {
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the full-invalidate bit 0x2 attaches the listeners. After invalidateAll the flags
        // are 0x2, so they are set. After setClickListener alone the flags are 0x1, and 0x1 & 0x2
        // = 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // Position map: confirmButton 6, photoOne 3, photoTwo 4, photoThree 2, rowFour 1,
            // cancelButton 5.
            this.confirmButton.setOnClickListener(mCallback6);
            this.photoOne.setOnClickListener(mCallback3);
            this.photoTwo.setOnClickListener(mCallback4);
            this.photoThree.setOnClickListener(mCallback2);
            this.rowFour.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback5);
        }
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
            // 0x2 is the one bit executeBindings tests, so a full invalidate reattaches all six
            // listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private IdCardAuthBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 0 local fields, so onFieldChange is never needed and returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[4]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[5]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[6]
        );
        // Tags are cleared on the views found by tag. layoutThree (slot 1) has its tag cleared but
        // gets no listener.
        this.confirmButton.setTag(null);
        this.photoOne.setTag(null);
        this.photoTwo.setTag(null);
        this.photoThree.setTag(null);
        this.layoutThree.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.rowFour.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        mCallback2 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 2);
        mCallback6 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 6);
        mCallback4 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 4);
        mCallback5 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 5);
        mCallback3 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable. Null is accepted, and it makes every later click a no-op.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
