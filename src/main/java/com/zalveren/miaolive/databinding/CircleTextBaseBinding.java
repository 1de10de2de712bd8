package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base exposing a circular avatar and two TextViews for name and time. The two TextViews share a
 * type, so keep their constructor order.
 */
public abstract class CircleTextBaseBinding extends ViewDataBinding {
    protected CircleTextBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalveren.miaolive.ui.view.CircleImageView mAvatarView
        , android.widget.TextView mNameView
        , android.widget.TextView mTimeView) {
        super(bindingComponent, root, localFieldCount);
        this.mAvatarView = mAvatarView;
        this.mNameView = mNameView;
        this.mTimeView = mTimeView;
    }

    public final com.zalveren.miaolive.ui.view.CircleImageView mAvatarView;
    public final android.widget.TextView mNameView;
    public final android.widget.TextView mTimeView;

}
