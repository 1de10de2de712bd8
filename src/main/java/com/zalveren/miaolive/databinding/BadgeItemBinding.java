/*
 * Stores the six views of a badge row for an abstract binding: an avatar photo, badge and arrow
 * images, the container layout, and name and count texts. A subclass resolves them and calls the
 * protected constructor, which assigns each final public field once. No bindable variables are
 * declared, so filling the views with content is left to the code that holds the binding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class BadgeItemBinding extends ViewDataBinding {

	// views
	@NonNull
	public final PhotoView avatar;
	@NonNull
	public final ImageView badge;
	@NonNull
	public final ImageView arrow;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView countText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected BadgeItemBinding(Object bindingComponent, View view, int localFieldCount
			, PhotoView avatar, ImageView badge
			, ImageView arrow, RelativeLayout container
			, TextView nameText, TextView countText
	) {
		super(bindingComponent, view, localFieldCount);
		this.avatar = avatar;
		this.badge = badge;
		this.arrow = arrow;
		this.container = container;
		this.nameText = nameText;
		this.countText = countText;
	}

}
