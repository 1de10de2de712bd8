/*
 * Binds the lottery screen, rooted in an ExpandCoordinatorLayout with an app bar, refresh layout,
 * sticky list and rank views, and sends taps on the header layout to a click listener variable.
 * The constructor builds one PositionClickListener at position 1, with this binding as callback.
 * executeBindings puts it on the header after a full invalidate. Taps arrive in onPositionClick,
 * which calls whatever listener setClickListener stored last. Slot 0 is the root, slot 1 the
 * header found by tag, and 2 to 21 are found by id, 22 slots in all.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

public class LotteryActivityBinding extends StickyHeaderBinding implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.stickyLayout, 4);
        sViewsWithIds.put(R.id.game_center_icon, 5);
        sViewsWithIds.put(R.id.game_center_text, 6);
        sViewsWithIds.put(R.id.lottery_container, 7);
        sViewsWithIds.put(R.id.top_line, 8);
        sViewsWithIds.put(R.id.bottom_bg, 9);
        sViewsWithIds.put(R.id.tv_boon, 10);
        sViewsWithIds.put(R.id.tv_lotterying, 11);
        sViewsWithIds.put(R.id.left_bg, 12);
        sViewsWithIds.put(R.id.tv_lottery_num, 13);
        sViewsWithIds.put(R.id.tv_middle_lottery, 14);
        sViewsWithIds.put(R.id.right_bg, 15);
        sViewsWithIds.put(R.id.wind_rank, 16);
        sViewsWithIds.put(R.id.rv_rank, 17);
        sViewsWithIds.put(R.id.last_line, 18);
        sViewsWithIds.put(R.id.rl_activity, 19);
        sViewsWithIds.put(R.id.activity_line, 20);
        sViewsWithIds.put(R.id.recycler_view, 21);
    }

    /**
     * Holds the root only so its tag can be cleared.
     */
    private final com.zalveren.miaolive.ui.view.ExpandCoordinatorLayout mExpandLayout;

    private long mDirtyFlags = -1L;
    /**
     * The only position listener. It is final, so the header keeps the same object for the life of
     * this binding.
     */
    private final android.view.View.OnClickListener mCallback1;

    public LotteryActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 is not tested in executeBindings. The header keeps mCallback1, and the new
            // listener is used from the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        android.view.View.OnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // The position is not checked, so every position forwards to the listener. A null listener
        // drops the tap.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidate, bit 0x2, attaches the header listener. After setClickListener
        // alone the flags are 0x1, and 0x1 & 0x2 = 0.
        if ((dirtyFlags & 0x2L) != 0) {
            this.headerLayout.setOnClickListener(mCallback1);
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
            // Sets the bit that executeBindings tests, so the header listener is applied on the
            // next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private LotteryActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 20
        // comes first and slot 2 second. 0 local fields are observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[20]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.view.View) bindings[9]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.app.ui.view.StickyRecyclerView) bindings[21]
            , (android.view.View) bindings[15]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.app.ui.view.StickyLayout) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
        );
        // The header was found by tag, so its tag is cleared after mapping.
        this.headerLayout.setTag(null);
        this.mExpandLayout = (com.zalveren.miaolive.ui.view.ExpandCoordinatorLayout) bindings[0];
        this.mExpandLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable. Any other id returns false and stores nothing.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
