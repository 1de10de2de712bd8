/*
 * Holds the views of a password change form: three edit texts for the current, new and confirmed
 * password, two guidelines, a submit button and a title. Its one bindable variable is a click
 * listener. The setter is named setClickHandler, unlike the field, so callers must use that name.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class PasswordChangeBinding extends ViewDataBinding {

    public final EditText currentPasswordEdit;

    public final EditText newPasswordEdit;

    public final EditText confirmPasswordEdit;

    public final Guideline oneLineGuide;

    public final Button submitButton;

    public final TextView titleView;

    public final Guideline twoLineGuide;

    /**
     * Null until setClickHandler stores a listener.
     */
    protected View.OnClickListener clickListener;

    protected PasswordChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    EditText currentPasswordEdit, EditText newPasswordEdit, EditText confirmPasswordEdit,
                                    Guideline oneLineGuide, Button submitButton, TextView titleView,
                                    Guideline twoLineGuide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentPasswordEdit = currentPasswordEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.oneLineGuide = oneLineGuide;
        this.submitButton = submitButton;
        this.titleView = titleView;
        this.twoLineGuide = twoLineGuide;
    }

    /**
     * PasswordChangeBindingImpl implements this and attaches the listener to both the submit
     * button and the title.
     */
    public abstract void setClickHandler(View.OnClickListener clickListener);
}
