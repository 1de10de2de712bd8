/*
 * Gathers the views of a form with a submit button, a text input, a count text, a scroll view and
 * an image list into final public fields of an abstract binding. headerBar and footerBar are
 * CheckBoxItemBinding objects rather than views, so they stand for nested bindings, and their
 * inner views are reached through them. Every field is assigned once in the protected constructor,
 * and no bindable variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedbackBinding extends ViewDataBinding {

	// views
	@NonNull
	public final Button submitButton;
	@NonNull
	public final AppCompatEditText contentInput;
	@NonNull
	public final CheckBoxItemBinding headerBar;
	@NonNull
	public final CheckBoxItemBinding footerBar;
	@NonNull
	public final NestedScrollView scrollView;
	@NonNull
	public final RecyclerView imageList;
	@NonNull
	public final TextView countText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected FeedbackBinding(Object bindingComponent, View view, int localFieldCount
			, Button submitButton, AppCompatEditText contentInput
			, CheckBoxItemBinding headerBar, CheckBoxItemBinding footerBar
			, NestedScrollView scrollView, RecyclerView imageList
			, TextView countText
	) {
		super(bindingComponent, view, localFieldCount);
		this.submitButton = submitButton;
		this.contentInput = contentInput;
		this.headerBar = headerBar;
		this.footerBar = footerBar;
		this.scrollView = scrollView;
		this.imageList = imageList;
		this.countText = countText;
	}

}
