/*
 * Holds a PhotoView and a name text view for a subclass layout, both stored unchanged by the
 * protected constructor after ViewDataBinding is set up.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoTextBaseBinding extends ViewDataBinding {
    protected PhotoTextBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView mPhotoView
        , android.widget.TextView mNameView) {
        super(bindingComponent, root, localFieldCount);
        this.mPhotoView = mPhotoView;
        this.mNameView = mNameView;
    }

    public final com.zalveren.miaolive.ui.view.PhotoView mPhotoView;
    public final android.widget.TextView mNameView;

}
