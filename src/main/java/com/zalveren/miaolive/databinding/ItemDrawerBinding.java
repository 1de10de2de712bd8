/*
 * Holds the four child views of a room user row: an audio mark, a circular head image, a live tag
 * and a nickname text. Subclasses resolve these views from the inflated layout and hand them to
 * the constructor, which stores them as public final fields that callers set directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a room user row: head, name, live tag and audio mark.
 */
public abstract class ItemDrawerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAudio;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView ivHead;

    @NonNull
    public final android.widget.ImageView liveTag;

    @NonNull
    public final android.widget.TextView tvNickname;

    /**
     * The views come already resolved from a subclass. _localFieldCount is forwarded unchanged to
     * ViewDataBinding.
     */
    protected ItemDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivAudio
        , com.zalveren.miaolive.ui.view.CircleImageView ivHead
        , android.widget.ImageView liveTag
        , android.widget.TextView tvNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAudio = ivAudio;
        this.ivHead = ivHead;
        this.liveTag = liveTag;
        this.tvNickname = tvNickname;
    }
}
