/*
 * Holds a frame container and a message text view of one layout as final ViewDataBinding fields,
 * filled once by a subclass constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FrameTextBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final TextView messageView;

    /**
     * Both views are stored after the superclass call and are never reassigned.
     */
    protected FrameTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout container, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.messageView = messageView;
    }
}
