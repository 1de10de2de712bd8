/*
 * Binds the live settings screen: a ScrollView root with 13 clickable views and 5 views found by
 * id, routing every click to one shared View.OnClickListener. The constructor casts the 19-slot
 * bindings array into the parent's fields and invalidates. It also gives each clickable view's
 * slot number, with this binding as callback, to a PositionClickListener. executeBindings attaches
 * those 13 wrappers only on the invalidate bit. setClickListener only stores the listener and
 * onPositionClick reads it at click time, so the outer listener can be swapped or cleared without
 * re-attaching anything.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.listener.PositionClickListener;

/**
 * Acts as the callback for its own PositionClickListeners, so the clicks of the wrapped views are
 * handled in onPositionClick.
 */
public class LiveSettingsBinding extends LiveSettingsBaseBinding implements PositionClickListener.PositionClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // Only slots 14 to 18 are found by id (two SwitchCompat views and three plain Views);
        // slots 1 to 13 are the clickable views, filled by mapBindings from the layout's binding
        // tags.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.notify_live, 14);
        sViewIds.put(R.id.effect_line, 15);
        sViewIds.put(R.id.hide_line, 16);
        sViewIds.put(R.id.message_filter, 17);
        sViewIds.put(R.id.update_line, 18);
    }

    // views
    @NonNull
    private final ScrollView mScrollView;
    /**
     * The views in slots 3 and 8 are kept here because they are not passed to the parent; they
     * still get wrappers 3 and 8 in executeBindings.
     */
    @NonNull
    private final TextView mTextView3;
    @NonNull
    private final TextView mTextView8;

    /**
     * Thirteen click wrappers, one per clickable slot; the number in each name is the index given
     * to its PositionClickListener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Bit 0x1 marks a new clickListener and bit 0x2 a full invalidate. The value starts at -1,
     * with every bit set, until invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LiveSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 19 covers slot 0 for the root up to slot 18, the highest id-mapped
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewIds));
    }
    private LiveSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[16]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (androidx.appcompat.widget.SwitchCompat) bindings[17]
                , (androidx.appcompat.widget.SwitchCompat) bindings[14]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.view.View) bindings[18]
                , (android.widget.TextView) bindings[10]
        );
        // Tags are cleared only on the tagged slots; the five id-mapped views are left as they
        // are.
        this.textView12.setTag(null);
        this.textView1.setTag(null);
        this.channelHiddenItem.setTag(null);
        this.textView9.setTag(null);
        this.textView5.setTag(null);
        this.textView4.setTag(null);
        this.textView6.setTag(null);
        this.aboutText.setTag(null);
        // The root ScrollView is slot 0; it is kept here because the parent takes no root field.
        this.mScrollView = (android.widget.ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mTextView3 = (android.widget.TextView) bindings[3];
        this.mTextView3.setTag(null);
        this.mTextView8 = (android.widget.TextView) bindings[8];
        this.mTextView8.setTag(null);
        this.levelOnlyLayout.setTag(null);
        this.effectSettingLayout.setTag(null);
        this.textView10.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback12 = new PositionClickListener(this, 12);
        // Every wrapper gets this binding as its callback and only the index differs;
        // onPositionClick has a case for each index from 1 to 13.
        mCallback10 = new PositionClickListener(this, 10);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback13 = new PositionClickListener(this, 13);
        mCallback11 = new PositionClickListener(this, 11);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback8 = new PositionClickListener(this, 8);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        // Invalidating last means every listener field is assigned before executeBindings can
        // attach it.
        invalidateAll();
    }
    /**
     * True while any bit is set, including the initial 0x2 before the first executeBindings; there
     * are no included bindings to check.
     */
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
            // Assigns rather than ORs, so a pending 0x1 is dropped; this does not matter here
            // because executeBindings never tests 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * Stores the outer listener that every wrapper's case forwards to. Views are not re-wired,
     * because executeBindings ignores bit 0x1 and each click reads this.clickListener fresh, so a
     * new listener takes effect on the next click, even before a rebind.
     */
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The field is written outside the lock; only the dirty bits are guarded.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property id 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * All 13 cases do the same thing: copy clickListener into a local and, if it is non-null, call
     * onClick with the given view, so the index picks a case but does not change the outcome.
     * Indexes outside 1 to 13 match no case and do nothing, and a null listener turns every click
     * into a no-op.
     */
    @Override
    public final void onPositionClick(int index, View view) {
        switch (index) {
        case 1: {
            // localize variables for thread safety
            // clickListener
            android.view.View.OnClickListener clickListener = this.clickListener;
            // clickListener != null
            boolean clickListenerJavaLangObjectNull = false;



            // Testing the local rather than the field means the null check and the onClick call
            // see the same listener even if setClickListener runs in between.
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
        case 4: {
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
        case 5: {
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
        case 6: {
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
        case 7: {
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
        case 8: {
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
        case 9: {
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
        case 10: {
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
        case 11: {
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
        case 12: {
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
        case 13: {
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

    /**
     * No observable fields are registered, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Snapshots the dirty bits and clears them under the lock, so a setter that runs during
     * binding sets fresh bits for the next pass. Only 0x2 is tested, so the wrappers are attached
     * after the constructor's invalidate, and a pass triggered only by setClickListener (0x1) does
     * nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // each view gets the callback whose id matches its binding index
        if ((dirtyFlags & 0x2L) != 0) {
            // The id-mapped views in slots 14 to 18 get no listener here, so their clicks never
            // reach clickListener.
            this.textView12.setOnClickListener(mCallback12);
            this.textView1.setOnClickListener(mCallback1);
            this.channelHiddenItem.setOnClickListener(mCallback11);
            this.textView9.setOnClickListener(mCallback9);
            this.textView5.setOnClickListener(mCallback5);
            this.textView4.setOnClickListener(mCallback4);
            this.textView6.setOnClickListener(mCallback6);
            this.aboutText.setOnClickListener(mCallback13);
            this.mTextView3.setOnClickListener(mCallback3);
            this.mTextView8.setOnClickListener(mCallback8);
            this.levelOnlyLayout.setOnClickListener(mCallback7);
            this.effectSettingLayout.setOnClickListener(mCallback2);
            this.textView10.setOnClickListener(mCallback10);
        }
    }

    /**
     * Variable id 6 is clickListener, the same id that setClickListener announces, and any other
     * id returns false. A value that is not a View.OnClickListener fails the cast with
     * ClassCastException, while null is accepted and clears the listener.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
