package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

/**
 * Login form views with one click listener variable. The concrete subclass decides which views
 * receive it.
 */
public abstract class LoginBinding extends ViewDataBinding {

	// views
	@NonNull
	public final AppCompatButton confirmButton;
	@NonNull
	public final AppCompatButton cancelButton;
	@NonNull
	public final AppCompatEditText accountInput;
	@NonNull
	public final AppCompatEditText passwordInput;
	@NonNull
	public final TextView errorText;
	@NonNull
	public final LinearLayout formLayout;
	// variables
	protected View.OnClickListener clickListener;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected LoginBinding(Object bindingComponent, View view, int localFieldCount
			, AppCompatButton confirmButton, AppCompatButton cancelButton
			, AppCompatEditText accountInput, AppCompatEditText passwordInput
			, TextView errorText, LinearLayout formLayout
	) {
		// Each view is assigned once, after the parent constructor.
		super(bindingComponent, view, localFieldCount);
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.accountInput = accountInput;
		this.passwordInput = passwordInput;
		this.errorText = errorText;
		this.formLayout = formLayout;
	}

	/**
	 * The listener may be null.
	 */
	public abstract void setOnClickListener(@Nullable View.OnClickListener clickListener);

}
