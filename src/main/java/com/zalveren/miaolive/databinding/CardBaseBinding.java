/*
 * Holds typed references to a room card's picture and its two text views, each stored once by the
 * constructor after ViewDataBinding receives the binding component, root view and observed-field
 * count; with no bindable variables, the class only gives typed access to these views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a room card: a picture and two texts.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView photoView;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final android.widget.TextView textView2;

    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView photoView
        , android.widget.TextView textView1
        , android.widget.TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }
}
