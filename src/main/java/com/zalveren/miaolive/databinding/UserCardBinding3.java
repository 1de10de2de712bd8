/*
 * Holds the views of a user card in an abstract binding: frame, level and VIP icons, a grade level
 * view, an avatar, a name text and a divider. It also declares two variables kept in protected
 * fields: an Integer count, and user, which is typed as an OnItemClickListener. Subclasses set
 * them through setCount and setListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class UserCardBinding3 extends ViewDataBinding {

	// views
	@NonNull
	public final ImageView frameIcon;
	@NonNull
	public final ImageView levelIcon;
	@NonNull
	public final GradeLevelView gradeLevel;
	@NonNull
	public final CircleImageView avatar;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final ImageView vipIcon;
	@NonNull
	public final View divider;
	// variables
	protected Integer count;
	/**
	 * Declared as a listener even though it is named user; setListener is what writes it.
	 */
	protected com.zalveren.miaolive.base.OnItemClickListener user;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected UserCardBinding3(Object bindingComponent, View view, int localFieldCount
			, ImageView frameIcon, ImageView levelIcon
			, GradeLevelView gradeLevel, CircleImageView avatar
			, TextView nameText, ImageView vipIcon
			, View divider
	) {
		super(bindingComponent, view, localFieldCount);
		this.frameIcon = frameIcon;
		this.levelIcon = levelIcon;
		this.gradeLevel = gradeLevel;
		this.avatar = avatar;
		this.nameText = nameText;
		this.vipIcon = vipIcon;
		this.divider = divider;
	}

	/**
	 * Abstract; the parameter may be null, and the subclass decides which views receive it.
	 */
	public abstract void setListener(@Nullable com.zalveren.miaolive.base.OnItemClickListener user);

	/**
	 * Abstract; a null Integer is allowed, so a subclass must handle it before unboxing.
	 */
	public abstract void setCount(@Nullable Integer count);

}
