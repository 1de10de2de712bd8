/*
 * Looks up the twelve views of a seat layout, eleven by id and the root constraint layout from
 * slot 0, and passes them to VoiceSeatBase in that base's parameter order. There are no variables,
 * so executeBindings() only clears the dirty flags and setVariable() rejects every id. Callers
 * drive the seat views through the base's fields. The constructor's closing invalidateAll() sets
 * 0x1 and requests a rebind, and hasPendingBindings() stays true until that pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.PhotoView;

public class VoiceSeatBinding extends VoiceSeatBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 are indices into the bindings array that the constructor below casts; slot 0
     * has no id entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_head, 1);
        sViewsWithIds.put(R.id.iv_view, 2);
        sViewsWithIds.put(R.id.iv_seat, 3);
        sViewsWithIds.put(R.id.iv_boss, 4);
        sViewsWithIds.put(R.id.iv_circle, 5);
        sViewsWithIds.put(R.id.iv_mute, 6);
        sViewsWithIds.put(R.id.iv_emoji, 7);
        sViewsWithIds.put(R.id.tv_num, 8);
        sViewsWithIds.put(R.id.tv_click_seat, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_gift_counter, 11);
    }

    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction until the first pass.
     */
    private long mDirtyFlags = -1;

    public VoiceSeatBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the array length, covering slots 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; clearing the flags is all that turns hasPendingBindings() false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do, since nothing reads individual bits here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private VoiceSeatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's order, not slot order: slot 4 goes second as a PhotoView and
        // slot 1 goes last as a plain View.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (PhotoView) bindings[4],
                (CircleImageView) bindings[5],
                (com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView) bindings[7],
                (android.widget.ImageView) bindings[6],
                (CircleImageView) bindings[3],
                (PhotoView) bindings[2],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[8],
                (android.view.View) bindings[1]);
        // When layoutRoot is the root passed in, this reset must come before setRootTag() or it
        // would wipe the tag that setRootTag() writes.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Always false: no variable id is accepted.
        variableSet = false;
            return variableSet;
    }
}
