/*
 * Binds a layout declared by VoicePasswordBinding and routes taps on three of its views to one
 * shared View.OnClickListener. The constructor maps the root into six slots and passes them to the
 * superclass. It then clears the binding tags on contentLayout, tvSure and textD and builds three
 * PositionClickListener objects numbered 1 to 3. invalidateAll leaves bit 0x2 set, so the first
 * executeBindings attaches those listeners. After that, setClickListener only swaps the field that
 * onPositionClick reads at click time.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.listener.PositionClickListener;

public class VoicePwdBinding extends VoicePasswordBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These ids supply slots 3 to 5, and slots 0 to 2 come from the root and tagged views.
        // Every value must stay below 6, the size given to mapBindings.
        sViewsWithIds.put(R.id.view_pwd, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.vp_view, 5);
    }
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public VoicePwdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow VoicePasswordBinding's constructor order; for example, bindings[5] must be
     * a VoicePwView. A mismatch throws ClassCastException at construction.
     */
    private VoicePwdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zalveren.miaolive.ui.voiceroom.view.VoicePwView) bindings[5]
        );
        this.contentLayout.setTag(null);
        this.tvSure.setTag(null);
        this.textD.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        // Each listener holds this binding and a fixed number. executeBindings wires contentLayout
        // to 1, tvSure to 2 and textD to 3.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 alone, so a pending 0x1 is dropped. No work is lost, because
     * that bit triggers nothing in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * A null listener turns all three taps into no-ops. The rebind requested here sees only 0x1
     * set, so the views are left untouched.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Positions 1 to 3 all forward the view to the current listener, and any other position is
     * ignored. The listener never sees the position, only the view.
     */
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                // The local copy is tested, so a concurrent setClickListener(null) cannot null the
                // reference between the check and the call.
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after construction and a setClickListener call the flags are 0x3, and this pass
     * clears them and attaches the three listeners because bit 0x2 is set. A later pass triggered
     * by setClickListener sees only 0x1 and does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

                this.contentLayout.setOnClickListener(mCallback1);
                this.tvSure.setOnClickListener(mCallback2);
                this.textD.setOnClickListener(mCallback3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only variable id 6 is accepted and cast to View.OnClickListener. Other ids return false
        // and leave the state unchanged.
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
