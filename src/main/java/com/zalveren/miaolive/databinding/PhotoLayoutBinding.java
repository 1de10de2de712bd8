/*
 * Keeps final references to a PhotoView and a LinearLayout, set once by the constructor, so
 * callers can show an image and adjust the layout without searching the view tree.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class PhotoLayoutBinding extends ViewDataBinding {
    public final PhotoView photoView;
    public final LinearLayout containerLayout;

    
    protected PhotoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoView, LinearLayout containerLayout) {
        super(_bindingComponent,_root, _localFieldCount);
        this.photoView = photoView;
        this.containerLayout = containerLayout;
    }

}
