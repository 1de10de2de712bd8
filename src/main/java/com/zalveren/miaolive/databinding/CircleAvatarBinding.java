/*
 * Stores a CircleImageView and two TextViews of one layout as final fields. ViewDataBinding is
 * first set up with the root view and the observed-field count. A subclass finds the views and
 * passes them in.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class CircleAvatarBinding extends ViewDataBinding {


    // views
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;

    protected CircleAvatarBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                  int _localFieldCount, @NonNull CircleImageView ivAvatar,
                                  @NonNull TextView tvContent, @NonNull TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

}
