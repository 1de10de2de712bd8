/*
 * Holds typed references to a list row's round picture and its text view, stored once by the
 * constructor after ViewDataBinding receives the component, root and observed-field count; it
 * declares no bindable variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a list row with a round picture and a text.
 */
public abstract class CircleBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView circleImage;

    @NonNull
    public final android.widget.TextView textView;

    protected CircleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView circleImage
        , android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleImage = circleImage;
        this.textView = textView;
    }
}
