/*
 * Holds an image view, a picture view and a text view as public final fields set by a subclass. No
 * bindable variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of an anchor row: picture, mark and name.
 */
public abstract class PhotoTextBaseBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView photoView;

    @NonNull
    public final android.widget.TextView textView;

    /**
     * Only assigns the three views, already cast by the subclass.
     */
    protected PhotoTextBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , com.zalveren.miaolive.ui.view.PhotoView photoView
        , android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.photoView = photoView;
        this.textView = textView;
    }
}
