/*
 * Abstract binding that holds two FrameLayouts, liveContainer and videoContainer, which a subclass
 * supplies after it maps the layout's views. It declares no variables and leaves all binding work
 * to that subclass.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the live broadcast screen: the video and the room layers.
 */
public abstract class LiveBroadcastFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout liveContainer;

    @NonNull
    public final android.widget.FrameLayout videoContainer;

    protected LiveBroadcastFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout liveContainer
        , android.widget.FrameLayout videoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveContainer = liveContainer;
        this.videoContainer = videoContainer;
    }
}
