/*
 * Fills the anchor card's view fields from its layout, with no variables and nothing to bind.
 * mapBindings scans the layout into a slot array. The private constructor casts each slot to its
 * view type, passes the views to the superclass and clears the root's tag. It then marks the
 * binding dirty. executeBindings only clears the dirty flags, so hasPendingBindings stays true
 * from construction until the first binding pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class AnchorCardBinding extends CardPhotoBinding {

    /**
     * No included layouts, so mapBindings walks only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1–11 are found by id and slot 0, the root CardView, by its layout tag. The count
        // 12 must stay above slot 11.
        sViewsWithIds.put(R.id.sd_anchor_cover, 1);
        sViewsWithIds.put(R.id.tv_family, 2);
        sViewsWithIds.put(R.id.iv_overseas, 3);
        sViewsWithIds.put(R.id.iv_red_packet_icon, 4);
        sViewsWithIds.put(R.id.iv_game_icon, 5);
        sViewsWithIds.put(R.id.ll_area, 6);
        sViewsWithIds.put(R.id.tv_area, 7);
        sViewsWithIds.put(R.id.tv_view_num, 8);
        sViewsWithIds.put(R.id.tv_nickname, 9);
        sViewsWithIds.put(R.id.iv_lock, 10);
        sViewsWithIds.put(R.id.level_layout, 11);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from its first instant, before
     * invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public AnchorCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            // Any nonzero value is enough, because no code here tests single bits. It only makes
            // hasPendingBindings return true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the superclass gets 0 as the local field count), so
        // no field change can request a rebind.
        return false;
    }

    private AnchorCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (com.zalveren.miaolive.ui.view.PhotoView) bindings[5]
                , (android.widget.ImageView) bindings[10]
                , (com.zalveren.miaolive.ui.view.PhotoView) bindings[3]
                , (com.zalveren.miaolive.ui.view.PhotoView) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (com.zalveren.miaolive.ui.view.PhotoView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[11]
        );
        // The root's tag was only needed so mapBindings could find slot 0, so it is cleared.
        // setRootTag then records this binding on the root view.
        this.cardView.setTag(null);
        setRootTag(root);
        // Runs last, so the rebind it requests only sees fully assigned view fields.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // No variable is declared, so every id is refused with false.
        variableSet = false;
            return variableSet;
    }
}
