/*
 * Holds typed references to an icon, a container, a text and a photo view of one layout, which a
 * concrete subclass finds and passes in.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class PhotoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView text;
    @NonNull
    public final PhotoView photoView;

    protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, LinearLayout container, TextView text, PhotoView photoView) {
        // Each view is kept in a final field, so the references stay fixed for the life of the
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.text = text;
        this.photoView = photoView;
    }
}
