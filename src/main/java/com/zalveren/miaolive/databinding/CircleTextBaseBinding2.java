/*
 * Holds typed references to a round picture, a separate image view and two texts for a selectable
 * row. The constructor passes the component, root and observed-field count to ViewDataBinding,
 * then stores each view once. No bindable variables or setters are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a selectable row with a round picture, a mark and two texts.
 */
public abstract class CircleTextBaseBinding2 extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView circleImage;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final android.widget.TextView textView2;

    protected CircleTextBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.CircleImageView circleImage
        , android.widget.ImageView imageView
        , android.widget.TextView textView1
        , android.widget.TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleImage = circleImage;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }
}
