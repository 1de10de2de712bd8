/*
 * Gathers a refresh button, a title text, a container, a load-more list and a swipe-refresh layout
 * into final public fields of an abstract binding. It also carries one boolean variable,
 * refreshing, held in a protected field that subclasses set through setRefreshing.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class RefreshListBinding3 extends ViewDataBinding {

	// views
	@NonNull
	public final Button refreshButton;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final LoadMoreRecyclerView list;
	@NonNull
	public final SwipeRefreshLayout swipeRefresh;
	// variables
	protected boolean refreshing;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected RefreshListBinding3(Object bindingComponent, View view, int localFieldCount
			, Button refreshButton, TextView titleText
			, LinearLayout container, LoadMoreRecyclerView list
			, SwipeRefreshLayout swipeRefresh
	) {
		super(bindingComponent, view, localFieldCount);
		this.refreshButton = refreshButton;
		this.titleText = titleText;
		this.container = container;
		this.list = list;
		this.swipeRefresh = swipeRefresh;
	}

	/**
	 * Abstract; the base only keeps the field, so how the value reaches swipeRefresh or other
	 * views is decided by the subclass.
	 */
	public abstract void setRefreshing(boolean refreshing);

}
