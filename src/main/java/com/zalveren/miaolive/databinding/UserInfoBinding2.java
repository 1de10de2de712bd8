/*
 * Keeps an avatar photo, a name text, a gender icon, and level and id texts as final public fields
 * of an abstract binding. A subclass resolves them and hands them to the protected constructor,
 * which assigns each one once; no bindable variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class UserInfoBinding2 extends ViewDataBinding {

	// views
	@NonNull
	public final PhotoView avatar;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final ImageView genderIcon;
	@NonNull
	public final TextView levelText;
	@NonNull
	public final TextView idText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected UserInfoBinding2(Object bindingComponent, View view, int localFieldCount
			, PhotoView avatar, TextView nameText
			, ImageView genderIcon, TextView levelText
			, TextView idText
	) {
		super(bindingComponent, view, localFieldCount);
		this.avatar = avatar;
		this.nameText = nameText;
		this.genderIcon = genderIcon;
		this.levelText = levelText;
		this.idText = idText;
	}

}
