/*
 * Binds a layout of five id-mapped views, plus a linear section and a root anchor view, to the
 * fields of AnchorLiveBase. The only bindable variable is a click handler with id 5.
 * setClickHandler() stores it, sets dirty bit 0x1 and requests a rebind. executeBindings() later
 * takes and clears the flags under the same lock and puts the handler on the living image and the
 * anchor view.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.malai.bfirelive.R;

public class AnchorLiveBinding extends AnchorLiveBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 and 1 have no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_video, 2);
        sViewsWithIds.put(R.id.sd_head, 3);
        sViewsWithIds.put(R.id.iv_public_anchor_front, 4);
        sViewsWithIds.put(R.id.tv_online_count, 5);
        sViewsWithIds.put(R.id.iv_living, 6);
    }

    /**
     * All bits set, so hasPendingBindings() reports pending work until invalidateAll() in the constructor narrows the flags to
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public AnchorLiveBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the length of the bindings array, which is the highest mapped slot 6 plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 5 is the same id that setVariable() accepts, so both entry points report the same
        // variable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        // 0x3 is the handler bit 0x1 plus the 0x2 bit from invalidateAll(), so the first pass assigns the
        // listener even while it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageLiving.setOnClickListener(clickHandler);
            this.anchorView.setOnClickListener(clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass clears the flags, and again after each
        // setClickHandler() or invalidateAll().
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 still lies inside the
            // 0x3 mask, so the handler is rebound anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Each slot is cast to the type AnchorLiveBase expects, in its parameter order; a layout whose
     * views differ from these types fails here with ClassCastException.
     */
    private AnchorLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[6],
                (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[1],
                (com.zalveren.miaolive.ui.view.CircleImageView) bindings[3],
                (com.zalveren.miaolive.ui.view.AnchorView) bindings[0],
                (com.zalveren.miaolive.ui.view.VideoCircularView) bindings[2],
                (android.widget.TextView) bindings[5]);
        // When anchorView is the root passed in, setRootTag() must follow this reset, or the reset
        // would wipe the tag it writes.
        this.imageLiving.setTag(null);
        this.anchorView.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings() pass sees only the 0x2 bit and binds the handler.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Null is accepted and clears the listeners on the next pass; a value that is not a
        // View.OnClickListener makes the cast throw.
        if (5 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            // Any other id is refused with false, and no state changes.
            variableSet = false;
        }
            return variableSet;
    }
}
