/*
 * Stores the views of a profile dialog in an abstract binding: confirm and cancel buttons, an
 * avatar photo, and name and level texts. A subclass resolves them and passes them to the
 * protected constructor, which assigns each final public field once; no bindable variables are
 * declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class ProfileDialogBinding extends ViewDataBinding {

	// views
	@NonNull
	public final Button confirmButton;
	@NonNull
	public final Button cancelButton;
	@NonNull
	public final PhotoView avatar;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView levelText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected ProfileDialogBinding(Object bindingComponent, View view, int localFieldCount
			, Button confirmButton, Button cancelButton
			, PhotoView avatar, TextView nameText
			, TextView levelText
	) {
		super(bindingComponent, view, localFieldCount);
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.avatar = avatar;
		this.nameText = nameText;
		this.levelText = levelText;
	}

}
