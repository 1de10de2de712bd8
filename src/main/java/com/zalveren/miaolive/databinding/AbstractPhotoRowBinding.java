/*
 * Base binding for a RelativeLayout row with a PhotoView, two icons, and title and subtitle texts,
 * stored as public final fields so callers can reach each view directly. The constructor hands
 * bindingComponent, root and localFieldCount to ViewDataBinding first, then assigns the six views.
 * rootLayout is passed in like the other views rather than taken from root.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class AbstractPhotoRowBinding extends androidx.databinding.ViewDataBinding {
    public final PhotoView photoView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    protected AbstractPhotoRowBinding(Object bindingComponent, View root, int localFieldCount
        , PhotoView photoView
        , ImageView leftIcon
        , ImageView rightIcon
        , RelativeLayout rootLayout
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
