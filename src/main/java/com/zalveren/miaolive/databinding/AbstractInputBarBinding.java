/*
 * Exposes the views of an input row (edit field, container, hint, label and unit) as public final
 * fields. A concrete subclass sets them once through the constructor; no variables or binding
 * logic are declared here.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of an input row with a label, a unit and a hint.
 */
public abstract class AbstractInputBarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutInput;

    @NonNull
    public final android.widget.TextView tvHint;

    @NonNull
    public final android.widget.TextView tvLabel;

    @NonNull
    public final android.widget.TextView tvUnit;

    /**
     * Views arrive by position in this order and are stored under the same names, with no null
     * check.
     */
    protected AbstractInputBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etInput
        , androidx.constraintlayout.widget.ConstraintLayout layoutInput
        , android.widget.TextView tvHint
        , android.widget.TextView tvLabel
        , android.widget.TextView tvUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.layoutInput = layoutInput;
        this.tvHint = tvHint;
        this.tvLabel = tvLabel;
        this.tvUnit = tvUnit;
    }
}
