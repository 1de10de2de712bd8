/*
 * Holds typed references to a zoomable photo view and three text views of one layout, passed in
 * once by a concrete subclass.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class PhotoDetailBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView footerText;

    protected PhotoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PhotoView photoView, TextView titleText, TextView tvState, TextView footerText) {
        // Stores the four views in argument order; the first three arguments go unchanged to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.titleText = titleText;
        this.tvState = tvState;
        this.footerText = footerText;
    }
}
