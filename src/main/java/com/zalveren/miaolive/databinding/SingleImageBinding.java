/*
 * Holds the single image view of one layout as a final ViewDataBinding field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    /**
     * The view is stored once and never replaced.
     */
    protected SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
