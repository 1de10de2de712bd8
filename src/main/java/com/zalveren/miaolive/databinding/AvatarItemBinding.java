/*
 * Holds typed references to a circular avatar and a name text of one layout, which a concrete
 * subclass supplies through the constructor along with the root and binding component.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView nameText;

    protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView avatar, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
    }
}
