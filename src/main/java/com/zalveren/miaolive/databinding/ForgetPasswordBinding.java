/*
 * Abstract base that holds the password reset form's views as public final fields, plus a bindable
 * fromLogin flag. A concrete subclass maps the layout, passes the views in through the
 * constructor, and supplies setFromLogin, which stores the flag and schedules the rebind.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the password reset form.
 */
public abstract class ForgetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText codeEdit;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.TextView countryCodeText;

    /**
     * Holds the binding of an included layout rather than a plain view. The subclass registers it
     * as a contained binding so that invalidation and rebinds reach it.
     */
    @NonNull
    public final com.zalveren.miaolive.databinding.LoginModuleLayoutBinding passwordView;

    @NonNull
    public final android.widget.EditText phoneEdit;

    @NonNull
    public final android.widget.TextView sendCodeButton;

    @NonNull
    public final android.widget.RelativeLayout titleBar;

    /**
     * Set by the subclass's setFromLogin and read back by getFromLogin without locking, so the
     * getter returns whatever was last stored.
     */
    @Bindable
    protected boolean mFromLogin;

    protected ForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText codeEdit
        , android.widget.Button confirmButton
        , android.widget.TextView countryCodeText
        , com.zalveren.miaolive.databinding.LoginModuleLayoutBinding passwordView
        , android.widget.EditText phoneEdit
        , android.widget.TextView sendCodeButton
        , android.widget.RelativeLayout titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEdit = codeEdit;
        this.confirmButton = confirmButton;
        this.countryCodeText = countryCodeText;
        this.passwordView = passwordView;
        this.phoneEdit = phoneEdit;
        this.sendCodeButton = sendCodeButton;
        this.titleBar = titleBar;
    }

    public abstract void setFromLogin(boolean fromLogin);

    public boolean getFromLogin() {
        return mFromLogin;
    }
}
