/*
 * Exposes a button, an image, a relative layout container and a text view of one layout as final
 * ViewDataBinding fields. No bindable variables are declared, so callers drive these views
 * directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeButtonBinding extends ViewDataBinding {

    public final Button button;

    public final ImageView imageView;

    public final RelativeLayout container;

    public final TextView textView;

    /**
     * Views are assigned once after the superclass call and cannot be replaced later.
     */
    protected RelativeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button button, ImageView imageView, RelativeLayout container,
                                    TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.container = container;
        this.textView = textView;
    }
}
