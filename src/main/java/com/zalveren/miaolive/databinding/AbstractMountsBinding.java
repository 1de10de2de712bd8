/*
 * Exposes a close button and an SVGA animation view for the mounts preview, set once by a
 * subclass's constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the mounts preview dialog.
 */
public abstract class AbstractMountsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeView;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaView;

    /**
     * closeView comes before svgaView; a subclass passing them by position must keep this order.
     */
    protected AbstractMountsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeView
        , com.opensource.svgaplayer.SVGAImageView svgaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.svgaView = svgaView;
    }
}
