/*
 * Holds nine view references for a card layout and exposes them as public final fields, so callers
 * reach each view directly. A subclass supplies the views through the protected constructor, which
 * first hands bindingComponent, root and localFieldCount to ViewDataBinding and then stores them.
 * This class binds no data itself.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AnchorCardBaseBinding extends ViewDataBinding {
    /**
     * Each view argument is stored unchanged in the field of the same name. None is checked, so a
     * null argument leaves its field null, and swapping two TextView arguments still compiles but
     * points the fields at the wrong views.
     */
    protected AnchorCardBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalveren.miaolive.ui.view.AnchorLevelView mLevelView
        , androidx.cardview.widget.CardView mCardView
        , androidx.constraintlayout.widget.ConstraintLayout mRootLayout
        , com.zalveren.miaolive.ui.view.PhotoView mPhotoView
        , android.widget.TextView mNameView
        , android.widget.TextView mIdView
        , android.widget.TextView mFansView
        , android.widget.TextView mFollowView
        , android.widget.TextView mDescView) {
        super(bindingComponent, root, localFieldCount);
        this.mLevelView = mLevelView;
        this.mCardView = mCardView;
        this.mRootLayout = mRootLayout;
        this.mPhotoView = mPhotoView;
        this.mNameView = mNameView;
        this.mIdView = mIdView;
        this.mFansView = mFansView;
        this.mFollowView = mFollowView;
        this.mDescView = mDescView;
    }

    public final com.zalveren.miaolive.ui.view.AnchorLevelView mLevelView;
    public final androidx.cardview.widget.CardView mCardView;
    public final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    public final com.zalveren.miaolive.ui.view.PhotoView mPhotoView;
    public final android.widget.TextView mNameView;
    public final android.widget.TextView mIdView;
    public final android.widget.TextView mFansView;
    public final android.widget.TextView mFollowView;
    public final android.widget.TextView mDescView;

}
