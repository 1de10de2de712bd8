/*
 * Binds the user profile screen: a NestedScrollView root, ten tagged views in slots 1 to 10 and 25
 * id-mapped views, all cast into FragmentMeNewBinding's fields. One variable, clickListener (id
 * 6), drives two wiring paths in executeBindings. Nine tagged views get the listener object itself
 * whenever bit 0x1 or 0x2 is set, while headImage gets a PositionClickListener wrapper only on a
 * full invalidate. That wrapper's clicks are handled in onPositionClick, which reads clickListener
 * at click time, so headImage follows a new listener at once while the other nine change on the
 * next binding pass.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.listener.PositionClickListener;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class UserProfileBinding2 extends FragmentMeNewBinding implements PositionClickListener.PositionClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // Ids fill slots 11 to 35; the 36-slot array leaves slot 0 for the root and slots 1 to 10
        // for the tagged views.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.user_nick, 11);
        sViewIds.put(R.id.iv_sex, 12);
        sViewIds.put(R.id.ll_level, 13);
        sViewIds.put(R.id.alv_anchor_level, 14);
        sViewIds.put(R.id.user_grade_level, 15);
        sViewIds.put(R.id.iv_signed, 16);
        sViewIds.put(R.id.tv_sign, 17);
        sViewIds.put(R.id.iv_potential, 18);
        sViewIds.put(R.id.user_idx, 19);
        sViewIds.put(R.id.ll_item, 20);
        sViewIds.put(R.id.top1, 21);
        sViewIds.put(R.id.tv_very_vip, 22);
        sViewIds.put(R.id.tv_very_beauty, 23);
        sViewIds.put(R.id.top2, 24);
        sViewIds.put(R.id.coin, 25);
        sViewIds.put(R.id.profile_usercash_arrow, 26);
        sViewIds.put(R.id.user_cash, 27);
        sViewIds.put(R.id.user_cash_value, 28);
        sViewIds.put(R.id.fans, 29);
        sViewIds.put(R.id.profile_fans_rank, 30);
        sViewIds.put(R.id.guard_rank, 31);
        sViewIds.put(R.id.guard3, 32);
        sViewIds.put(R.id.guard2, 33);
        sViewIds.put(R.id.guard1, 34);
        sViewIds.put(R.id.recycler_view, 35);
    }

    // views
    @NonNull
    private final NestedScrollView mScrollView;

    /**
     * Wrapper with index 1, attached only to headImage.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 is clickListener and 0x2 a full invalidate; the constructor replaces the all-ones
     * start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public UserProfileBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewIds));
    }
    private UserProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AnchorLevelView) bindings[14]
                , (ImageView) bindings[25]
                , (ImageView) bindings[29]
                , (CircleImageView) bindings[34]
                , (CircleImageView) bindings[33]
                , (CircleImageView) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (ImageView) bindings[18]
                , (ImageView) bindings[12]
                , (ImageView) bindings[16]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (ConstraintLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[13]
                , (ImageView) bindings[30]
                , (ImageView) bindings[26]
                , (RecyclerView) bindings[35]
                , (ConstraintLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[27]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[28]
                , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[15]
                , (android.widget.RelativeLayout) bindings[10]
                , (CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[11]
        );
        this.imageView8.setTag(null);
        this.imageView7.setTag(null);
        // Slot 0 is the root; it is not passed to the parent, so it is kept here.
        this.mScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView6.setTag(null);
        this.textView5.setTag(null);
        this.textView4.setTag(null);
        this.relativeLayout9.setTag(null);
        this.relativeLayout10.setTag(null);
        this.headImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Runs after the wrapper is created, so the first pass has a non-null mCallback1 to
        // attach.
        invalidateAll();
    }
    /**
     * Reports true from construction until the first executeBindings clears the 0x2 bit.
     */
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * Sets only bit 0x1, which the first branch of executeBindings tests but the headImage branch
     * does not. headImage needs no rebind, because each click on it goes through onPositionClick,
     * which reads this field.
     */
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property id 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Ignores the index because only one wrapper exists; a null clickListener makes the head image
     * click a no-op.
     */
    @Override
    public final void onPositionClick(int index, View view) {
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(view);
        }
    }

    /**
     * Snapshots and clears the dirty bits under the lock, then reads clickListener once for all
     * nine direct assignments.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;

        // For example, a setClickListener call after the first pass leaves 0x1. Then 0x1 & 0x3 is
        // 1, so the nine views get the new listener, while 0x1 & 0x2 is 0, so headImage keeps its
        // wrapper.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView8.setOnClickListener(clickListener);
            this.imageView7.setOnClickListener(clickListener);
            this.textView2.setOnClickListener(clickListener);
            this.textView3.setOnClickListener(clickListener);
            this.textView6.setOnClickListener(clickListener);
            this.textView5.setOnClickListener(clickListener);
            this.textView4.setOnClickListener(clickListener);
            this.relativeLayout9.setOnClickListener(clickListener);
            this.relativeLayout10.setOnClickListener(clickListener);
        }
        // Only a full invalidate re-attaches the wrapper; the constructor's pass is enough because
        // mCallback1 is final.
        if ((dirtyFlags & 0x2L) != 0) {
            this.headImage.setOnClickListener(mCallback1);
        }
    }

    /**
     * No observable fields are tracked, so a field change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only id 6, the id that setClickListener announces; null clears the listener, and a
     * value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
