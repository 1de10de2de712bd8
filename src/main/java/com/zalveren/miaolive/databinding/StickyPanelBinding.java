/*
 * Collects the views of a sticky-header panel into final public fields of an abstract binding: a
 * main container, left and right panels, a sticky list inside a sticky layout, a swipe-refresh
 * layout, and title and tip texts. titleBarInclude is a nested BannerPagerBinding, not a view. The
 * protected constructor assigns each field once, and no variables are declared.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;

public abstract class StickyPanelBinding extends ViewDataBinding {

	// views
	@NonNull
	public final FrameLayout mainContainer;
	/**
	 * Nested binding; its views are reached through this object's own fields.
	 */
	@NonNull
	public final BannerPagerBinding titleBarInclude;
	@NonNull
	public final LinearLayout leftPanel;
	@NonNull
	public final LinearLayout rightPanel;
	@NonNull
	public final StickyRecyclerView stickyList;
	@NonNull
	public final StickyLayout stickyLayout;
	@NonNull
	public final SwipeRefreshLayout swipeRefresh;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView tipText;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected StickyPanelBinding(Object bindingComponent, View view, int localFieldCount
			, FrameLayout mainContainer, BannerPagerBinding titleBarInclude
			, LinearLayout leftPanel, LinearLayout rightPanel
			, StickyRecyclerView stickyList, StickyLayout stickyLayout
			, SwipeRefreshLayout swipeRefresh, TextView titleText
			, TextView tipText
	) {
		super(bindingComponent, view, localFieldCount);
		this.mainContainer = mainContainer;
		this.titleBarInclude = titleBarInclude;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.stickyList = stickyList;
		this.stickyLayout = stickyLayout;
		this.swipeRefresh = swipeRefresh;
		this.titleText = titleText;
		this.tipText = tipText;
	}

}
