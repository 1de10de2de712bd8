/*
 * Maps the view tree into sixteen slots, passes slots 1 to 10 to the AnchorListBinding base, keeps
 * the root and slots 11 to 15 itself, and registers the included preview layout as a child
 * binding. One variable, the click handler, is tracked in a dirty-flag word. setClickHandler or
 * setVariable marks the flag and schedules a rebind, and executeBindings later copies the handler
 * onto the five views in slots 11 to 15. Invalidation, pending checks, the lifecycle owner and
 * each binding pass are all forwarded to the included preview binding, so the two stay in step.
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
 * Binding for main_fragment.xml, the concrete form of AnchorListBinding.
 */
public class MainFragmentBinding extends AnchorListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Records the single include: inside the root in slot 0, the public_anchor_preview_view
        // layout is bound into slot 5, out of 16 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[] {"public_anchor_preview_view"}, new int[] {5}, new int[] {R.layout.public_anchor_preview_view});
        // Id table for the views found by id rather than by binding tag; mapBindings uses it to
        // fill slots 1 to 4 and 6 to 15, while slot 5 comes from the include and slot 0 from the
        // root's tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor_list, 1);
        sViewsWithIds.put(R.id.count_animator, 2);
        sViewsWithIds.put(R.id.count_icon, 3);
        sViewsWithIds.put(R.id.guide_image, 4);
        sViewsWithIds.put(R.id.top_bar, 6);
        sViewsWithIds.put(R.id.slide_layout, 7);
        sViewsWithIds.put(R.id.frame, 8);
        sViewsWithIds.put(R.id.idx_text, 9);
        sViewsWithIds.put(R.id.text_j, 10);
        sViewsWithIds.put(R.id.iv_close, 11);
        sViewsWithIds.put(R.id.iv_private_anchor, 12);
        sViewsWithIds.put(R.id.layout_preview, 13);
        sViewsWithIds.put(R.id.ll_online_count, 14);
        sViewsWithIds.put(R.id.tv_userIdx, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 11 to 15 are kept here because executeBindings gives them the click handler; each cast
     * throws ClassCastException if the view with that id is not a TextView.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickHandler;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MainFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 16-element array indexed as in sIncludes and
        // sViewsWithIds; the private constructor below only casts its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 10 go to the base constructor in slot order, with 1 as the count of
        // observable local fields; slot 5 holds the include's binding object, not a view.
        super(bindingComponent, root, 1
            , (com.zalveren.miaolive.ui.view.AnchorRecyclerView) bindings[1]
            , (com.zalveren.miaolive.ui.view.CountAnimatorView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.zalveren.miaolive.databinding.AnchorLiveBase) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zalveren.miaolive.ui.view.HorizontalSlideLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Registers the included preview binding as a child of this one.
        setContainedBinding(this.previewLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag mapBindings used to find the root, freeing the view's tag.
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView15 = (android.widget.TextView) bindings[15];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, the whole-layout bit, instead of OR-ing it in; a pending 0x1 is
     * not lost, because executeBindings treats either bit the same. For example, setClickHandler
     * leaves 0x1, invalidateAll turns it into 0x2, and the handler is still applied on the next
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        previewLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work while any bit of this binding is set or while the included preview binding
     * still has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (previewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for BR_clickHandler; any other id is left alone and reported as false. A
     * value that is not an OnClickListener throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR_clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, marks bit 0x1 under the lock, notifies observers and schedules a rebind;
     * the views change only when executeBindings runs.
     */
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        previewLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are watched, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use, so a set that arrives
        // during this pass marks a fresh bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.mClickHandler;

        // Bit 0x1 (handler set) or 0x2 (full invalidate) refreshes all five listeners, and a null
        // handler removes them. For example, the flags are 0x2 after construction and 0x2 & 0x3 =
        // 0x2, so the listeners are set even if no handler was ever given.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView11.setOnClickListener(clickHandler);
            this.mboundView12.setOnClickListener(clickHandler);
            this.mboundView13.setOnClickListener(clickHandler);
            this.mboundView14.setOnClickListener(clickHandler);
            this.mboundView15.setOnClickListener(clickHandler);
        }
        // Runs the included binding's pending bindings after this one's own, on every pass even
        // when no bit was set.
        executeBindingsOn(previewLayout);
    }

    /**
     * The only variable id setVariable accepts, also sent to notifyPropertyChanged.
     */
    private static final int BR_clickHandler = 3;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
