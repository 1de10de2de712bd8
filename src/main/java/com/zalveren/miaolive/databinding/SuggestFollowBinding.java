/*
 * Holds the avatar PhotoView, follow Button and nickname TextView of a layout, for a subclass that
 * finds these views and passes them in.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a suggested anchor with a follow button.
 */
public abstract class SuggestFollowBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatar;

    @NonNull
    public final android.widget.Button followButton;

    @NonNull
    public final android.widget.TextView nickName;

    /**
     * The arguments are stored in the order given, and the local field count goes on to
     * ViewDataBinding untouched.
     */
    protected SuggestFollowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView avatar
        , android.widget.Button followButton
        , android.widget.TextView nickName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.followButton = followButton;
        this.nickName = nickName;
    }
}
