/*
 * Binds a user card layout whose views are declared by ProfileDetailBinding: it locates them,
 * clears their binding tags and routes clicks on nine of them to one shared View.OnClickListener.
 * The constructor runs mapBindings over the root to fill a 42-slot array, hands the slots to the
 * superclass, then builds nine PositionClickListener objects numbered 1 to 9 with this binding as
 * callback. invalidateAll leaves only bit 0x2 set, and the following executeBindings attaches
 * those nine listeners. Positions 1 to 9 reaching onPositionClick all go to the current
 * clickListener when it is non-null, so the caller tells clicks apart by the View argument alone.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;

/**
 * Overrides setClickListener from ProfileDetailBinding and writes the inherited clickListener
 * field. It implements PositionClickCallback through onPositionClick.
 */
public class LiveUserCardBinding extends ProfileDetailBinding implements com.zalveren.miaolive.ui.listener.PositionClickListener.PositionClickCallback {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null here and binds none.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots for views that carry no binding tag, giving slots 11 to 41. Slots 0
     * to 10 are filled from the root and from tagged views. For example, the view with id line
     * lands in bindings[40] and is the first view passed to the superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number must be unique and below 42, the array size given to mapBindings.
        // Otherwise one view would overwrite another's slot or fall outside the array.
        sViewsWithIds.put(R.id.nickname_sex_level, 11);
        sViewsWithIds.put(R.id.card_bg, 12);
        sViewsWithIds.put(R.id.tv_family_name, 13);
        sViewsWithIds.put(R.id.rl_user_head, 14);
        sViewsWithIds.put(R.id.rl_user_headx, 15);
        sViewsWithIds.put(R.id.iv_level_bg, 16);
        sViewsWithIds.put(R.id.tv_anchor_level, 17);
        sViewsWithIds.put(R.id.iv_guard_head, 18);
        sViewsWithIds.put(R.id.iv_guard_bg, 19);
        sViewsWithIds.put(R.id.cl_week, 20);
        sViewsWithIds.put(R.id.week_star_bg, 21);
        sViewsWithIds.put(R.id.iv_week_star, 22);
        sViewsWithIds.put(R.id.iv_week_star_desc, 23);
        sViewsWithIds.put(R.id.guard_user_head, 24);
        sViewsWithIds.put(R.id.ll_idx_location, 25);
        sViewsWithIds.put(R.id.tv_idx, 26);
        sViewsWithIds.put(R.id.iv_short_icon, 27);
        sViewsWithIds.put(R.id.tv_location, 28);
        sViewsWithIds.put(R.id.ll_secret_layout, 29);
        sViewsWithIds.put(R.id.tv_secret_user, 30);
        sViewsWithIds.put(R.id.tv_secret_user_msg, 31);
        sViewsWithIds.put(R.id.tv_secret_user_vip, 32);
        sViewsWithIds.put(R.id.ll_anchor_category, 33);
        sViewsWithIds.put(R.id.iv_signed, 34);
        sViewsWithIds.put(R.id.tv_sign, 35);
        sViewsWithIds.put(R.id.tv_signature, 36);
        sViewsWithIds.put(R.id.ll_user_fans_cat, 37);
        sViewsWithIds.put(R.id.user_fans, 38);
        sViewsWithIds.put(R.id.user_cat_food, 39);
        sViewsWithIds.put(R.id.line, 40);
        sViewsWithIds.put(R.id.ll_action, 41);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * There is one listener per clickable view, created once in the constructor and reused on
     * every binding pass. The digit in each name matches the number passed to its
     * PositionClickListener constructor.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks root once and returns 42 slots, which the private constructor then casts
     * to concrete view types.
     */
    public LiveUserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the superclass constructor's parameter order. If a slot holds a different
     * view type, a ClassCastException is thrown here, so the layout and this cast list must change
     * together.
     */
    private LiveUserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[18]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[37]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (com.zalveren.miaolive.ui.view.TwoLineTextView) bindings[39]
            , (com.zalveren.miaolive.ui.view.TwoLineTextView) bindings[38]
            , (com.zalveren.miaolive.ui.view.RoundProgressBar) bindings[21]
        );
        // Views found through their binding tags have those tags cleared once they are captured.
        this.guardSeatFrame.setTag(null);
        this.imageN.setTag(null);
        this.avatar.setTag(null);
        this.imageL.setTag(null);
        // bindings[1] is kept only in this private field and is not handed to the superclass.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mRootLayout.setTag(null);
        this.guardLayout.setTag(null);
        this.levelLayout.setTag(null);
        this.atButton.setTag(null);
        this.followButton.setTag(null);
        this.chatButton.setTag(null);
        this.addAttentionButton.setTag(null);
        // Stores this binding on root so DataBindingUtil can return it for that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 5);
        // The listeners take this binding as their callback, so they can only be built after
        // super() returns. All of them exist before invalidateAll requests the pass that attaches
        // them.
        mCallback1 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 1);
        mCallback8 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 8);
        mCallback2 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 2);
        mCallback9 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 9);
        mCallback3 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 3);
        mCallback6 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 6);
        mCallback4 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 4);
        mCallback7 = new com.zalveren.miaolive.ui.listener.PositionClickListener(this, 7);
        // Without this request, no pass would run, and the nine views would get no click
        // listeners.
        invalidateAll();
    }

    /**
     * This replaces the flags rather than OR-ing them, so a pending 0x1 is dropped. That is
     * harmless because executeBindings does nothing for 0x1.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including 0x1 alone after setClickListener, even though
     * that bit causes no view work. It becomes false once executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Click callbacks read the field at click time, so a new listener applies from the next tap.
     * Passing null silences all nine views.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 6 lets observers of this binding see the change. The rebind after it does
        // not reattach listeners, since only bit 0x2 does that.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * All nine cases behave the same, and any other position does nothing. Example: with position
     * 9 and a non-null clickListener, case 9 calls clickListener.onClick(view); with clickListener
     * null, the tap is dropped.
     */
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                // The local copy is tested, not the field, so a concurrent setClickListener(null)
                // cannot cause a NullPointerException between the check and the call.
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            // Cases 2 to 9 repeat case 1 exactly. The listener never receives the position number,
            // only the view.
            case 2: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // clickListener
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
    /**
     * No observable fields are bound (the local field count is 0), so false is returned for every
     * id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock, so a setClickListener arriving
     * mid-pass sets a fresh bit and requests another pass instead of being lost. Example: after
     * construction plus setClickListener the flags are 0x3, and this pass attaches the listeners
     * once; a later pass that sees only 0x1 does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Repeating this is harmless: setOnClickListener swaps in the identical instance and marks
        // the view clickable.
        if ((dirtyFlags & 0x2L) != 0) {

                // View-to-position map: fl_guard_seat 5, iv_close 2, iv_head 3, iv_police_seal 1,
                // rl_guard_layout 4, tv_send_gift 7, tv_follow 6, tv_private_chat 8, tv_at 9.
                this.guardSeatFrame.setOnClickListener(mCallback5);
                this.imageN.setOnClickListener(mCallback2);
                this.avatar.setOnClickListener(mCallback3);
                this.imageL.setOnClickListener(mCallback1);
                this.guardLayout.setOnClickListener(mCallback4);
                this.atButton.setOnClickListener(mCallback9);
                this.followButton.setOnClickListener(mCallback6);
                this.chatButton.setOnClickListener(mCallback8);
                this.addAttentionButton.setOnClickListener(mCallback7);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Variable id 6 is the only one accepted, the same id setClickListener notifies. Any other
        // id returns false and changes nothing. A non-listener object passed for id 6 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            // Returns true even for a null variable, which clears the listener.
            return variableSet;
    }
}
