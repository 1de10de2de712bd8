/*
 * Fills the eleven view fields of AnchorStatusItemBinding from the inflated tree. Eight views come
 * from the id map and the other three come from slots 0 to 2. Its one variable is a click handler
 * with id 5. setClickHandler() stores it in the shared mClickHandler, sets dirty bit 0x1 and
 * requests a rebind. executeBindings() then takes and clears the flags and attaches the handler to
 * layoutTop and textName, while setVariable() routes id 5 to the setter and rejects other ids.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.malai.bfirelive.R;

public class UserSignStatusBinding extends AnchorStatusItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps eight view ids to slots 3 to 10; slots 0 to 2 have no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_head, 3);
        sViewsWithIds.put(R.id.iv_live, 4);
        sViewsWithIds.put(R.id.tv_live, 5);
        sViewsWithIds.put(R.id.ll_user_sign, 6);
        sViewsWithIds.put(R.id.iv_user_signing, 7);
        sViewsWithIds.put(R.id.tv_sign, 8);
        sViewsWithIds.put(R.id.tv_nick_name, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
    }

    /**
     * All bits set, so hasPendingBindings() is true until invalidateAll() narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1;

    public UserSignStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array length, covering slots 0 to 10, where the highest mapped slot is 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // The field is written before the flag is set, so a pass that sees 0x1 also sees the new
        // handler.
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Handler-changed bit, set under the same lock executeBindings() uses to take the flags.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 5 that setVariable() accepts.
        notifyPropertyChanged(5);
        // Only requests a pass; the listeners change when executeBindings() runs, not here.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is read after the lock, so a handler set in between is bound now, and its own 0x1
        // bit leads to one more pass with the same value.
        View.OnClickListener clickHandler = this.mClickHandler;
        // 0x3 is bit 0x1 from setClickHandler plus 0x2 from invalidateAll(); right after construction the
        // flags are 0x2, so the first pass assigns the handler even when null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTop.setOnClickListener(clickHandler);
            this.textName.setOnClickListener(clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, and again after each setter or
        // invalidateAll() call.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is lost; 0x2 is still inside the 0x3
            // mask, so the handler is rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Slot order does not follow parameter order: imageAvatar takes slot 4 and imageBadge takes
     * slot 7. Any change to the id map has to be mirrored in these casts.
     */
    private UserSignStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[4],
                (android.widget.ImageView) bindings[7],
                (com.zalveren.miaolive.ui.view.PhotoView) bindings[3],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.LinearLayout) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8],
                (com.zalveren.miaolive.ui.view.AnchorStatusView) bindings[10]);
        // Only the three views without id entries, slots 0 to 2, have their tags reset, and this
        // happens before setRootTag() writes the root's tag.
        this.layoutTop.setTag(null);
        this.layoutRoot.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // Runs last, so the first executeBindings() pass sees only the 0x2 bit and binds the handler.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so only setClickHandler() and invalidateAll() mark this
        // binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Null is accepted and clears both listeners on the next pass; a value that is not a
        // View.OnClickListener makes the cast throw ClassCastException.
        if (5 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            // Any other id returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }
}
