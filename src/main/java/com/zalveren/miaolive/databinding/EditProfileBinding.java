/*
 * Binds the profile edit screen: a scroll view around a LinearLayout of rows and four included
 * divider layouts, plus one click listener variable. setClickListener, or setVariable with id 6,
 * stores the listener, sets dirty bit 0x2 and requests a rebind. executeBindings then puts that
 * listener on six rows. invalidateAll, hasPendingBindings and executeBindings all forward to the
 * included bindings, so the whole screen counts as pending and rebinds as one unit. The superclass
 * is given one observed local field, and onFieldChange handles it.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class EditProfileBinding extends PhotoGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 24 slots cover indexes 0 to 23: the scroll view at 0, the inner layout at 1, rows at 2
        // to 7, includes at 8 to 11 and views found by id at 12 to 23.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // All four includes sit in slot 1 and use the same divider layout. They fill slots 8, 9,
        // 10 and 11 in that order.
        sIncludes.setIncludes(1, new String[]{"horizontal_padding_line", "horizontal_padding_line", "horizontal_padding_line", "horizontal_padding_line"}, new int[]{8, 9, 10, 11}, new int[]{com.malai.bfirelive.R.layout.horizontal_padding_line, com.malai.bfirelive.R.layout.horizontal_padding_line, com.malai.bfirelive.R.layout.horizontal_padding_line, com.malai.bfirelive.R.layout.horizontal_padding_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.malai.bfirelive.R.id.edit_head_arrow, 12);
        sViewsWithIds.put(com.malai.bfirelive.R.id.head, 13);
        sViewsWithIds.put(com.malai.bfirelive.R.id.edit_nickname_arrow, 14);
        sViewsWithIds.put(com.malai.bfirelive.R.id.nickname, 15);
        sViewsWithIds.put(com.malai.bfirelive.R.id.idx, 16);
        sViewsWithIds.put(com.malai.bfirelive.R.id.edit_sex_arrow, 17);
        sViewsWithIds.put(com.malai.bfirelive.R.id.sex, 18);
        sViewsWithIds.put(com.malai.bfirelive.R.id.edit_sign_arrow, 19);
        sViewsWithIds.put(com.malai.bfirelive.R.id.sign, 20);
        sViewsWithIds.put(com.malai.bfirelive.R.id.live_time_layout, 21);
        sViewsWithIds.put(com.malai.bfirelive.R.id.liveTime, 22);
        sViewsWithIds.put(com.malai.bfirelive.R.id.phone, 23);
    }

    /**
     * The root scroll view (slot 0) and inner layout (slot 1) have no ids. They are kept only so
     * their tags can be cleared in the constructor.
     */
    private final android.widget.ScrollView mScrollRoot;
    private final android.widget.LinearLayout mRoot;
    /**
     * These three hold dividers 8, 9 and 10. The divider in slot 11 is passed to the superclass
     * instead.
     */
    private final com.zalveren.miaolive.databinding.DividerBinding mPaddingLineA;
    private final com.zalveren.miaolive.databinding.DividerBinding mPaddingLineB;
    private final com.zalveren.miaolive.databinding.DividerBinding mPaddingLineC;

    /**
     * -1 marks everything pending until invalidateAll replaces it in the constructor.
     */
    private long mDirtyFlags = -1L;

    public EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag, so a binding pass triggered by the flag reads the
        // new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x2 means the listener changed. OR keeps bits already set by other changes.
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers of this binding that id 6 changed. It is the same id that
        // setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock. A change made while views are being
        // bound sets bits again and is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The mask 0x6 covers the listener bit 0x2 and the full-invalidate bit 0x4. After
        // setClickListener the flags are 0x2, and 0x2 & 0x6 = 2, so the six rows are updated.
        // After only a field change the flags are 0x1, and 0x1 & 0x6 = 0, so the listeners are
        // left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rowOne.setOnClickListener(clickListener);
            this.rowTwo.setOnClickListener(clickListener);
            this.rowFour.setOnClickListener(clickListener);
            this.rowFive.setOnClickListener(clickListener);
            this.rowSix.setOnClickListener(clickListener);
            this.rowSeven.setOnClickListener(clickListener);
        }
        // Each included binding then runs its own pending work, after this layout's listeners are
        // in place.
        executeBindingsOn(mPaddingLineA);
        executeBindingsOn(mPaddingLineB);
        executeBindingsOn(mPaddingLineC);
        executeBindingsOn(itemInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen is pending if this binding or any of the four includes has pending work.
        if (mPaddingLineA.hasPendingBindings()) {
            return true;
        }
        if (mPaddingLineB.hasPendingBindings()) {
            return true;
        }
        if (mPaddingLineC.hasPendingBindings()) {
            return true;
        }
        if (itemInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is separate from the field bit 0x1 and the listener bit 0x2, but falls inside
            // the 0x6 mask, so a full invalidate reapplies the listeners.
            mDirtyFlags = 0x4L;
        }
        // The includes are invalidated too, so a full rebind reaches their views as well.
        mPaddingLineA.invalidateAll();
        mPaddingLineB.invalidateAll();
        mPaddingLineC.invalidateAll();
        itemInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, matching the count of 1 given to the superclass. Any other id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeUserInfo((com.zalveren.miaolive.databinding.DividerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true. Other ids return false and request nothing.
     * Bit 0x1 is outside the listener mask, so the resulting pass only forwards to the included
     * bindings.
     */
    private boolean onChangeUserInfo(com.zalveren.miaolive.databinding.DividerBinding UserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.zalveren.miaolive.databinding.DividerBinding) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[6]
        );
        // Tags on views found by tag are cleared after mapping. setContainedBinding makes this
        // binding the parent of the include.
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        setContainedBinding(this.itemInclude);
        this.mScrollRoot = (android.widget.ScrollView) bindings[0];
        this.mScrollRoot.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[1];
        this.mRoot.setTag(null);
        this.mPaddingLineA = (com.zalveren.miaolive.databinding.DividerBinding) bindings[8];
        setContainedBinding(this.mPaddingLineA);
        this.mPaddingLineB = (com.zalveren.miaolive.databinding.DividerBinding) bindings[9];
        setContainedBinding(this.mPaddingLineB);
        this.mPaddingLineC = (com.zalveren.miaolive.databinding.DividerBinding) bindings[10];
        setContainedBinding(this.mPaddingLineC);
        this.rowFour.setTag(null);
        this.rowFive.setTag(null);
        this.rowSix.setTag(null);
        this.rowSeven.setTag(null);
        setRootTag(root);
        // Must come after the divider fields are assigned, because invalidateAll calls
        // invalidateAll on each of them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable. A value that is not an OnClickListener throws
        // ClassCastException. Null is accepted and stored.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
