/*
 * Holds a picture view and three text views as public final fields, set once by a subclass
 * constructor. No bindable variables are declared here.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of an advertisement row: a picture and three texts.
 */
public abstract class PhotoBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView photoView;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final android.widget.TextView textView2;

    @NonNull
    public final android.widget.TextView textView3;

    /**
     * Only assigns the four views, which arrive already cast from the subclass's slot array.
     */
    protected PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView photoView
        , android.widget.TextView textView1
        , android.widget.TextView textView2
        , android.widget.TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
}
