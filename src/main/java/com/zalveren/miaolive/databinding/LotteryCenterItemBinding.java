/*
 * Binds one row of the lottery list. It formats the title from the row result's lot id and routes
 * two clicks, on the root and on an id-less text view, back into onPositionClick through
 * PositionClickListener instances. Four variables are stored in fields held by
 * LotteryCenterBinding. Only result feeds executeBindings; activity, lotteryItem and position are
 * read at click time, so changing them takes effect without a rebind. Source id 1 calls the item
 * listener and source id 2 calls the activity, each with the row position.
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
 * Binding for lottery_center_item.xml, the concrete form of LotteryCenterBinding.
 */
public class LotteryCenterItemBinding extends LotteryCenterBinding implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.time_view, 3);
        sViewsWithIds.put(R.id.status_view, 4);
        // Slots 1 to 5 are read by the constructor in this same order and passed to the base
        // class.
        sViewsWithIds.put(R.id.amount_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 6 has no id; mapBindings finds it by its binding tag, and the constructor clears that
     * tag once the view is stored.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Both callbacks are built once in the constructor and attached only on invalidate-all
     * rebinds; their source ids select the case in onPositionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers

    public LotteryCenterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five id-bearing views and the id-less text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LotteryCenterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        // The second argument is the source id handed back to onPositionClick, so 1 and 2 must
        // match its cases.
        mCallback2 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 2);
        // invalidateAll runs after both callbacks exist, because the first rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit; it alone triggers attaching the click callbacks.
                mDirtyFlags = 0x10L;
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
        // Each known id goes to its typed setter, and an unknown id returns false; passing a value
        // of the wrong type throws ClassCastException at the cast.
        if (BR_activity == variableId) {
            setActivity((com.zalveren.miaolive.ui.activity.LotteryCenterActivity) variable);
        }
        else if (BR_lotteryItem == variableId) {
            setLotteryItem((com.zalveren.miaolive.base.OnItemClickListener) variable);
        }
        else if (BR_result == variableId) {
            setResult((com.zalveren.miaolive.model.LotteryCenterModel.ResultBean) variable);
        }
        else if (BR_position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.zalveren.miaolive.ui.activity.LotteryCenterActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_activity);
        super.requestRebind();
    }
    public void setLotteryItem(@Nullable com.zalveren.miaolive.base.OnItemClickListener LotteryItem) {
        this.lotteryItem = LotteryItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR_lotteryItem);
        super.requestRebind();
    }
    public void setResult(@Nullable com.zalveren.miaolive.model.LotteryCenterModel.ResultBean Result) {
        this.result = Result;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR_result);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized(this) {
            // No branch in executeBindings tests the position bit 0x8; a new position is picked up
            // at the next click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR_position);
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
        com.zalveren.miaolive.model.LotteryCenterModel.ResultBean result = this.result;
        long resultLotId = 0;
        java.lang.String titleViewAndroidStringLotteryPrizeTitleResultLotId = null;

        // 0x14 is the result bit 0x4 or the invalidate bit 0x10. For example, if result's
        // getLot_Id returns 42, the title becomes lottery_prize_title formatted with 42.
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null result the lot id stays 0, so the title is formatted with 0 rather
                // than left unset.
                if (result != null) {
                    // read result.lot_Id
                    resultLotId = result.getLot_Id();
                }


                // read @android:string/lottery_prize_title
                titleViewAndroidStringLotteryPrizeTitleResultLotId = titleView.getResources().getString(R.string.lottery_prize_title, resultLotId);
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            // a tap on the row claims its prize (lotteryItem), so does one on its claim button (activity)
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
        // Uses the same mask as the text computation, so the title is written only on passes where
        // it was recomputed.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewAndroidStringLotteryPrizeTitleResultLotId);
        }
    }

    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // Only ids 1 and 2 are handled; any other source id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // lotteryItem
                com.zalveren.miaolive.base.OnItemClickListener lotteryItem = this.lotteryItem;
                // position
                java.lang.Integer position = this.position;
                // lotteryItem != null
                boolean lotteryItemJavaLangObjectNull = false;



                // The fields were copied to locals, so a setter running concurrently cannot null
                // the listener between this check and the call.
                lotteryItemJavaLangObjectNull = (lotteryItem) != (null);
                if (lotteryItemJavaLangObjectNull) {




                    // safeUnbox turns a null position into 0, so a row with no position set
                    // reports position 0.
                    lotteryItem.onItemClick(callbackArg_0, androidx.databinding.ViewDataBinding.safeUnbox(position));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.zalveren.miaolive.ui.activity.LotteryCenterActivity activity = this.activity;
                // position
                java.lang.Integer position = this.position;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Handles the position the same way as case 1, but the activity receives the
                    // click.
                    activity.onItemClick(callbackArg_0, androidx.databinding.ViewDataBinding.safeUnbox(position));
                }
                break;
            }
        }
    }

    private static final int BR_activity = 1;
    private static final int BR_lotteryItem = 16;
    private static final int BR_result = 20;
    private static final int BR_position = 18;
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): lotteryItem
        flag 2 (0x4L): result
        flag 3 (0x8L): position
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
