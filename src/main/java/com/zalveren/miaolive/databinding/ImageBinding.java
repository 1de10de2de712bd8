/*
 * Wraps a layout with one ImageView, exposed as the final stickerImage field, so callers can load
 * an image into it directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView stickerImage;

    
    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView stickerImage) {
        super(_bindingComponent,_root, _localFieldCount);
        this.stickerImage = stickerImage;
    }

}
