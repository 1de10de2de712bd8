/*
 * Holds an avatar image view and two text views for a subclass layout. The protected constructor
 * stores each one as given, after ViewDataBinding is set up with the same root and local field
 * count.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CircleTextBaseBinding extends ViewDataBinding {
    protected CircleTextBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalveren.miaolive.ui.view.CircleImageView ivAvatar
        , android.widget.TextView tvContent
        , android.widget.TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    public final com.zalveren.miaolive.ui.view.CircleImageView ivAvatar;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTime;

}
