/*
 * Binds a FindRank to a list item: its icon resource goes to the image view through
 * ViewUtils.setImageIcon, and its title resource becomes the text view's text. setRank stores the
 * model, sets dirty bit 0x1 and requests a rebind, while invalidateAll uses bit 0x2.
 * executeBindings reads both values from the model and applies them when either bit is set. All
 * three views stay private, and no id table is supplied.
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
 * Binding for find_rank_item.xml, the concrete form of FindRankBinding.
 */
public class FindRankItemBinding extends FindRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private com.zalveren.miaolive.model.FindRank mRank;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FindRankItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, image and text, which the private constructor casts at indexes 0 to
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FindRankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a non-FindRank object here throws ClassCastException.
        if (BR_rank == variableId) {
            setRank((com.zalveren.miaolive.model.FindRank) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRank(@Nullable com.zalveren.miaolive.model.FindRank Rank) {
        this.mRank = Rank;
        synchronized(this) {
            // ORing keeps a pending 0x2 refresh alongside the model change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_rank);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rankRankIconRes = 0;
        // The model is taken once into a local, so both getters read the same model even if
        // setRank runs meanwhile.
        com.zalveren.miaolive.model.FindRank rank = mRank;
        int rankRankTitleRes = 0;

        // Example: flags 0x2 after invalidateAll give 0x2 & 0x3 != 0, so icon and title are read
        // and applied even if setRank was never called.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model both resource ids stay 0, and those zeros are what the two
                // views receive.
                if (rank != null) {
                    // read rank.rankIconRes
                    rankRankIconRes = rank.getRankIconRes();
                    // read rank.rankTitleRes
                    rankRankTitleRes = rank.getRankTitleRes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            com.zalveren.miaolive.util.ViewUtils.setImageIcon(this.mboundView1, rankRankIconRes);
            this.mboundView2.setText(rankRankTitleRes);
        }
    }

    /**
     * Id checked in setVariable and passed to notifyPropertyChanged.
     */
    private static final int BR_rank = 19;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rank
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
