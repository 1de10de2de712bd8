/*
 * Holds a confirm button, a cancel button and a spinner as final ViewDataBinding fields, plus a
 * click listener variable that TimeSpinnerBindingImpl attaches to both buttons.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonSpinnerBinding extends ViewDataBinding {

    public final Button confirmButton;

    public final Button cancelButton;

    public final Spinner spinner;

    /**
     * Null until setClickListener stores one.
     */
    protected View.OnClickListener clickListener;

    protected TwoButtonSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Button confirmButton, Button cancelButton, Spinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.spinner = spinner;
    }

    /**
     * Abstract, so the subclass decides which views receive the listener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
