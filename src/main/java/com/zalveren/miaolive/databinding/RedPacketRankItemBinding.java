/*
 * Binds one row of a red-packet rank list. mapBindings fills seven slots, and on each bind the
 * nickname of the RedPacketRank held in mRedPacketRank is written to text3. Flag 0x1 marks that
 * value and 0x2 a full rebind, and either one triggers the text update. setVariable accepts no
 * ids.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class RedPacketRankItemBinding extends RedPacketRankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rank_num_layout, 2);
        sViewsWithIds.put(R.id.bg_rank, 3);
        sViewsWithIds.put(R.id.rank_num, 4);
        sViewsWithIds.put(R.id.user_head, 5);
        sViewsWithIds.put(R.id.cash_num, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public RedPacketRankItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RedPacketRankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[2]
            , (CircleImageView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // text3 is the only view whose content is bound, as executeBindings shows.
        this.text3.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag, and it is enough to refresh text3 because the mask
                // below is 0x3.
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
            // Copies and clears under the lock, so a change made during the bind schedules another
            // bind.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String nickname = null;
        // Read once, so the whole bind uses a single row object even if the field changes mid-way.
        RedPacketRank redPacketRank = mRedPacketRank;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null row leaves nickname null, so text3 receives null instead of a nickname.
                if (redPacketRank != null) {
                    // read redPacketRank.nickname
                    nickname = redPacketRank.getNickname();
                }
        }
        // Same mask as above: dirtyFlags 0x2 after invalidateAll reads the nickname and writes it
        // in one pass, and with 0 neither step runs.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text3, nickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): redPacketRank
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is rejected and false is returned.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }
}
