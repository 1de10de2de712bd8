/*
 * Gathers the views of a screen with two load-more lists, a flow layout of tags, an empty-state
 * layout, a close icon and a bottom bar into an abstract binding, with header held as a nested
 * FlowIncludeBinding. It also carries one variable, a click listener kept in a protected field
 * that subclasses read when they bind.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.internal.FlowLayout;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class FlowTagBinding extends ViewDataBinding {

	// views
	@NonNull
	public final LoadMoreRecyclerView topList;
	@NonNull
	public final FlowLayout tagLayout;
	@NonNull
	public final FlowIncludeBinding header;
	@NonNull
	public final LinearLayout emptyLayout;
	@NonNull
	public final LoadMoreRecyclerView mainList;
	@NonNull
	public final ImageView closeIcon;
	@NonNull
	public final LinearLayout bottomBar;
	// variables
	protected View.OnClickListener clickListener;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected FlowTagBinding(Object bindingComponent, View view, int localFieldCount
			, LoadMoreRecyclerView topList, FlowLayout tagLayout
			, FlowIncludeBinding header, LinearLayout emptyLayout
			, LoadMoreRecyclerView mainList, ImageView closeIcon
			, LinearLayout bottomBar
	) {
		super(bindingComponent, view, localFieldCount);
		this.topList = topList;
		this.tagLayout = tagLayout;
		this.header = header;
		this.emptyLayout = emptyLayout;
		this.mainList = mainList;
		this.closeIcon = closeIcon;
		this.bottomBar = bottomBar;
	}

	/**
	 * The base only declares the field; storing the listener, which may be null, and applying it
	 * to views is left to the subclass.
	 */
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
