package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Input form with a title, one edit field and three labels.
 */
public abstract class EditInputBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    /**
     * The four TextView parameters share a type. Argument order decides which becomes the title
     * and which the labels.
     */
    protected EditInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, EditText inputField, TextView labelOne, TextView labelTwo,
        TextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.inputField = inputField;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
