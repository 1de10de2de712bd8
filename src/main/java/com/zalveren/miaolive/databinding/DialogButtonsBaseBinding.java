/*
 * Holds the twenty views of a dialog-style layout as public final fields set by a subclass through
 * the protected constructor. These include two buttons, three constraint guidelines, an icon and
 * many text views. It also keeps a click listener slot: setClickListener is abstract, and
 * mClickListener is protected, so the implementing subclass decides where the listener is stored
 * and which views receive it. Nothing in this class touches a view after construction.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBaseBinding extends ViewDataBinding {
    /**
     * Arguments are stored one to one, in the listed order, into the fields of the same names.
     * Swapping two arguments of the same type, such as the two buttons or two guidelines, compiles
     * without error but mismatches the views.
     */
    protected DialogButtonsBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button mButtonLeft
        , android.widget.Button mButtonRight
        , android.view.View mDivider
        , androidx.constraintlayout.widget.Guideline mGuideStart
        , androidx.constraintlayout.widget.Guideline mGuideCenter
        , androidx.constraintlayout.widget.Guideline mGuideEnd
        , android.widget.ImageView mIconView
        , android.view.View mSeparator
        , android.widget.TextView mTitleView
        , android.widget.TextView mSubtitleView
        , android.widget.TextView mContentView
        , android.widget.TextView mLabelView
        , android.widget.TextView mValueView
        , android.widget.TextView mTimeView
        , android.widget.TextView mStatusView
        , android.widget.TextView mUserCountView
        , android.widget.TextView mHintView
        , android.widget.TextView mDetailView
        , android.widget.TextView mFooterText
        , android.widget.Button mFooterButton) {
        super(bindingComponent, root, localFieldCount);
        this.mButtonLeft = mButtonLeft;
        this.mButtonRight = mButtonRight;
        this.mDivider = mDivider;
        this.mGuideStart = mGuideStart;
        this.mGuideCenter = mGuideCenter;
        this.mGuideEnd = mGuideEnd;
        this.mIconView = mIconView;
        this.mSeparator = mSeparator;
        this.mTitleView = mTitleView;
        this.mSubtitleView = mSubtitleView;
        this.mContentView = mContentView;
        this.mLabelView = mLabelView;
        this.mValueView = mValueView;
        this.mTimeView = mTimeView;
        this.mStatusView = mStatusView;
        this.mUserCountView = mUserCountView;
        this.mHintView = mHintView;
        this.mDetailView = mDetailView;
        this.mFooterText = mFooterText;
        this.mFooterButton = mFooterButton;
    }

    public final android.widget.Button mButtonLeft;
    public final android.widget.Button mButtonRight;
    public final android.view.View mDivider;
    public final androidx.constraintlayout.widget.Guideline mGuideStart;
    public final androidx.constraintlayout.widget.Guideline mGuideCenter;
    public final androidx.constraintlayout.widget.Guideline mGuideEnd;
    public final android.widget.ImageView mIconView;
    public final android.view.View mSeparator;
    public final android.widget.TextView mTitleView;
    public final android.widget.TextView mSubtitleView;
    public final android.widget.TextView mContentView;
    public final android.widget.TextView mLabelView;
    public final android.widget.TextView mValueView;
    public final android.widget.TextView mTimeView;
    public final android.widget.TextView mStatusView;
    public final android.widget.TextView mUserCountView;
    public final android.widget.TextView mHintView;
    public final android.widget.TextView mDetailView;
    public final android.widget.TextView mFooterText;
    public final android.widget.Button mFooterButton;
    /**
     * Unlike the view fields, this one is not final, so the listener can be replaced after
     * construction. It holds null until something assigns it.
     */
    protected android.view.View.OnClickListener mClickListener;


    /**
     * Implementations may receive null, as the annotation states, and have to handle it.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

}
