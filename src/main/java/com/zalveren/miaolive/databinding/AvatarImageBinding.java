/*
 * Holds typed references to an image view and a circular avatar view of one layout; the subclass
 * finds both views and passes them in, and the binding component, root and field count go on to
 * ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class AvatarImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final CircleImageView avatar;

    protected AvatarImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, CircleImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.avatar = avatar;
    }
}
