/*
 * Abstract binding base that keeps one non-null TextView supplied by the subclass constructor and
 * passes the binding component, root view and local field count on to ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a chat row that shows one text.
 */
public abstract class ImageTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textView;

    protected ImageTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
