/*
 * Binds a recommendation panel that has no variables of its own. The constructor maps eight view
 * slots, hands them to ListPanelBinding and creates two PositionClickListener objects that call
 * back into this binding with positions 1 and 2. On a full rebind, executeBindings installs those
 * objects on icon and textTwo, and onPositionClick passes each click on to the inherited
 * clickListener field.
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
 * Recommendation panel whose icon and textTwo both forward clicks to the single clickListener
 * through position callbacks.
 */
public class RecommendListBinding extends ListPanelBinding implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 7 come from ids. Slots 1 and 2 have no id entry here and slot 0 is the root,
        // which makes eight slots in all.
        sViewsWithIds.put(R.id.view_line1, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.view_line2, 5);
        sViewsWithIds.put(R.id.tv_recm, 6);
        sViewsWithIds.put(R.id.rv_recm, 7);
    }
    private long mDirtyFlags = -1L;
    /**
     * Final and created once per binding, so the same two listener objects stay on the views
     * across rebinds.
     */
    private final android.view.View.OnClickListener mPrimaryClickListener;
    private final android.view.View.OnClickListener mSecondaryClickListener;

    public RecommendListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecommendListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the ListPanelBinding parameters, not slot numbers; for example,
        // slot 7, the RecyclerView, goes third.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.root.setTag(null);
        this.icon.setTag(null);
        this.textTwo.setTag(null);
        setRootTag(root);
        // ids 1 and 2 route clicks back to onPositionClick
        mPrimaryClickListener = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        // Both are assigned before invalidateAll schedules the first executeBindings, which
        // installs them.
        mSecondaryClickListener = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Both positions behave the same. clickListener is read at click time, so a later change
        // takes effect without a rebind. A null listener drops the click, and other positions are
        // ignored.
        switch(position) {
            case 1: {
                // Copied to a local so the null check and the call use the same reference, even if
                // the field is reassigned between them.
                View.OnClickListener handler = clickListener;
                boolean haveHandler = handler != null;
                if (haveHandler) {
                    handler.onClick(view);
                }
                break;
            }
            case 2: {
                View.OnClickListener handler = clickListener;
                boolean haveHandler = handler != null;
                if (haveHandler) {
                    handler.onClick(view);
                }
                break;
            }
        }
    }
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

        // Only bit 0x2 matters here. The initial -1 and invalidateAll both set it, and nothing in
        // this class sets bit 0x1, so the listeners are installed on full rebinds only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(mPrimaryClickListener);
            this.textTwo.setOnClickListener(mSecondaryClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns false for every id, since this binding declares no variables.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
