/*
 * Holds an included IncludeSvgaHeadLayoutBinding and a FrameLayout of a layout, both set once by a
 * subclass constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the gift animation layer of the video chat room.
 */
public abstract class SvgaAnimFragmentVideoChatBinding extends ViewDataBinding {
    /**
     * This field is a binding rather than a view, so SvgaAnimFragmentVideoChatBinding2 forwards
     * invalidation, pending checks and the lifecycle owner to it.
     */
    @NonNull
    public final com.zalveren.miaolive.databinding.IncludeSvgaHeadLayoutBinding giftInfoLayout;

    @NonNull
    public final android.widget.FrameLayout svgaContainer;

    protected SvgaAnimFragmentVideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.databinding.IncludeSvgaHeadLayoutBinding giftInfoLayout
        , android.widget.FrameLayout svgaContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftInfoLayout = giftInfoLayout;
        this.svgaContainer = svgaContainer;
    }
}
