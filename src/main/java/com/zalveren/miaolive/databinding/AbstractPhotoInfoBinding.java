/*
 * Base binding that exposes a PhotoView, an ImageView and three TextViews (title, content and
 * footer) of one layout as final fields. It adds no behaviour of its own: a subclass looks up the
 * views and passes them to the constructor, together with the binding component, the root view and
 * the observed-field count.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class AbstractPhotoInfoBinding extends androidx.databinding.ViewDataBinding {
    public final PhotoView photoView;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView contentText;
    public final TextView footerText;

    protected AbstractPhotoInfoBinding(Object bindingComponent, View root, int localFieldCount
        , PhotoView photoView
        , TextView titleText
        , ImageView iconImage
        , TextView contentText
        , TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentText = contentText;
        this.footerText = footerText;
    }
}
