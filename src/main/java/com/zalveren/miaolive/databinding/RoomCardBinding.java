/*
 * Collects the thirteen views of a room card into final public fields of an abstract binding: a
 * level view, the card and its container, avatar, cover and thumbnail photos, a badge image, and
 * name, level, id, tag and count texts. avatarInclude is a nested CardPhotoBinding rather than a
 * view, so its own views are reached through that object. The protected constructor assigns
 * everything once; no variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class RoomCardBinding extends ViewDataBinding {

	// views
	@NonNull
	public final AnchorLevelView anchorLevel;
	@NonNull
	public final CardView card;
	@NonNull
	public final ConstraintLayout container;
	/**
	 * Nested binding, so its inner views are read as avatarInclude's fields, not through this
	 * class.
	 */
	@NonNull
	public final CardPhotoBinding avatarInclude;
	@NonNull
	public final PhotoView avatar;
	@NonNull
	public final ImageView badge;
	@NonNull
	public final PhotoView coverImage;
	@NonNull
	public final PhotoView thumbnail;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView levelText;
	@NonNull
	public final TextView idText;
	@NonNull
	public final TextView tagText;
	@NonNull
	public final TextView countText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected RoomCardBinding(Object bindingComponent, View view, int localFieldCount
			, AnchorLevelView anchorLevel, CardView card
			, ConstraintLayout container, CardPhotoBinding avatarInclude
			, PhotoView avatar, ImageView badge
			, PhotoView coverImage, PhotoView thumbnail
			, TextView nameText, TextView levelText
			, TextView idText, TextView tagText
			, TextView countText
	) {
		super(bindingComponent, view, localFieldCount);
		this.anchorLevel = anchorLevel;
		this.card = card;
		this.container = container;
		this.avatarInclude = avatarInclude;
		this.avatar = avatar;
		this.badge = badge;
		this.coverImage = coverImage;
		this.thumbnail = thumbnail;
		this.nameText = nameText;
		this.levelText = levelText;
		this.idText = idText;
		this.tagText = tagText;
		this.countText = countText;
	}

}
