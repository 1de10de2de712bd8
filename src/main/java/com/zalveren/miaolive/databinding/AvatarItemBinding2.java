/*
 * Keeps an avatar image and a name text as final public fields of an abstract binding. A subclass
 * finds both views and passes them to the protected constructor, which also forwards the root view
 * and local field count to ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class AvatarItemBinding2 extends ViewDataBinding {

	// views
	@NonNull
	public final CircleImageView avatar;
	@NonNull
	public final TextView nameText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected AvatarItemBinding2(Object bindingComponent, View view, int localFieldCount
			, CircleImageView avatar, TextView nameText
	) {
		super(bindingComponent, view, localFieldCount);
		this.avatar = avatar;
		this.nameText = nameText;
	}

}
