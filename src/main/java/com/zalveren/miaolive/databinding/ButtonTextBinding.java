/*
 * Holds typed references to one button and six text views of a single layout; a concrete subclass
 * locates them and passes them in once, and after that they are exposed as public final fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;

    /**
     * The seven view arguments are stored in the same order they are declared, and the first three
     * arguments go unchanged to ViewDataBinding; a null argument would be stored as is, despite
     * the NonNull marks.
     */
    protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionButton, TextView labelOne, TextView labelTwo, TextView labelThree,
        TextView labelFour, TextView labelFive, TextView labelSix) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }
}
