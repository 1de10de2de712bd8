/*
 * Holds typed references to the views of a list screen (a follow button, an icon, a list and an
 * empty-state text) for an abstract data binding. A subclass resolves the views from its layout
 * and passes them to the protected constructor, which stores each one once in a final public field
 * that callers use directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AnchorListBinding2 extends ViewDataBinding {

	// views
	@NonNull
	public final Button followButton;
	@NonNull
	public final ImageView icon;
	@NonNull
	public final RecyclerView list;
	@NonNull
	public final AppCompatTextView emptyText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected AnchorListBinding2(Object bindingComponent, View view, int localFieldCount
			, Button followButton, ImageView icon
			, RecyclerView list, AppCompatTextView emptyText
	) {
		super(bindingComponent, view, localFieldCount);
		this.followButton = followButton;
		this.icon = icon;
		this.list = list;
		this.emptyText = emptyText;
	}

}
