/*
 * Exposes a button and two text views of one layout as final fields of an androidx
 * ViewDataBinding, so callers reach them without lookups; a subclass supplies the views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextsBinding extends ViewDataBinding {

    public final Button actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Hands the binding component, root and observed-field count to ViewDataBinding, then stores
     * the views.
     */
    protected ButtonTextsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button actionButton, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
