/*
 * Holds the nineteen views of a user card layout as public final fields, set by a subclass through
 * the protected constructor. It also keeps two inputs: an OnItemClickListener in mUser and a boxed
 * Integer in mIndex. Their setters are abstract, so the implementing subclass decides how the
 * inputs are stored and applied, while the getters here just return the protected fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;

public abstract class UserCardBaseBinding extends ViewDataBinding {
    /**
     * Arguments map one to one onto the same-named fields. topRoot is stored apart from the root
     * given to ViewDataBinding, and nothing here checks whether they are the same view.
     */
    protected UserCardBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout topRoot
        , com.zalveren.miaolive.ui.view.PhotoView mPhotoView
        , android.widget.ImageView mIconOne
        , android.widget.ImageView mIconTwo
        , com.zalveren.miaolive.ui.view.CircleImageView mAvatarView
        , com.zalveren.miaolive.ui.view.TalkShowView mTalkShowView
        , android.widget.ImageView mIconThree
        , com.zalveren.miaolive.ui.view.CircleImageView mAvatarTwoView
        , android.widget.LinearLayout mLayoutOne
        , android.widget.LinearLayout mLayoutTwo
        , androidx.constraintlayout.widget.ConstraintLayout mLayoutThree
        , androidx.constraintlayout.widget.ConstraintLayout mLayoutFour
        , androidx.constraintlayout.widget.ConstraintLayout mLayoutFive
        , androidx.constraintlayout.widget.ConstraintLayout mLayoutSix
        , android.widget.TextView mTextOne
        , android.widget.TextView mTextTwo
        , android.widget.TextView mTextThree
        , android.widget.TextView mTextFour
        , android.view.View mDividerView) {
        super(bindingComponent, root, localFieldCount);
        this.topRoot = topRoot;
        this.mPhotoView = mPhotoView;
        this.mIconOne = mIconOne;
        this.mIconTwo = mIconTwo;
        this.mAvatarView = mAvatarView;
        this.mTalkShowView = mTalkShowView;
        this.mIconThree = mIconThree;
        this.mAvatarTwoView = mAvatarTwoView;
        this.mLayoutOne = mLayoutOne;
        this.mLayoutTwo = mLayoutTwo;
        this.mLayoutThree = mLayoutThree;
        this.mLayoutFour = mLayoutFour;
        this.mLayoutFive = mLayoutFive;
        this.mLayoutSix = mLayoutSix;
        this.mTextOne = mTextOne;
        this.mTextTwo = mTextTwo;
        this.mTextThree = mTextThree;
        this.mTextFour = mTextFour;
        this.mDividerView = mDividerView;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout topRoot;
    public final com.zalveren.miaolive.ui.view.PhotoView mPhotoView;
    public final android.widget.ImageView mIconOne;
    public final android.widget.ImageView mIconTwo;
    public final com.zalveren.miaolive.ui.view.CircleImageView mAvatarView;
    public final com.zalveren.miaolive.ui.view.TalkShowView mTalkShowView;
    public final android.widget.ImageView mIconThree;
    public final com.zalveren.miaolive.ui.view.CircleImageView mAvatarTwoView;
    public final android.widget.LinearLayout mLayoutOne;
    public final android.widget.LinearLayout mLayoutTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout mLayoutThree;
    public final androidx.constraintlayout.widget.ConstraintLayout mLayoutFour;
    public final androidx.constraintlayout.widget.ConstraintLayout mLayoutFive;
    public final androidx.constraintlayout.widget.ConstraintLayout mLayoutSix;
    public final android.widget.TextView mTextOne;
    public final android.widget.TextView mTextTwo;
    public final android.widget.TextView mTextThree;
    public final android.widget.TextView mTextFour;
    public final android.view.View mDividerView;
    /**
     * Both fields start null and are exposed through getListener and getIndex.
     */
    protected OnItemClickListener mUser;
    /**
     * Boxed, so the absence of an index can be held as null.
     */
    protected Integer mIndex;


    /**
     * Both setters accept null, matching the nullable getters below.
     */
    public abstract void setListener(@Nullable OnItemClickListener User);
    public abstract void setIndex(@Nullable Integer Index);

    @androidx.annotation.Nullable
    public OnItemClickListener getListener() {
        return mUser;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    @androidx.annotation.Nullable
    public Integer getIndex() {
        return mIndex;
    }
}
