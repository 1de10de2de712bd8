/*
 * Keeps a search input, a result list and an empty-hint text as final public fields of an abstract
 * binding, assigned once by the protected constructor from views a subclass resolves.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchBinding extends ViewDataBinding {

	// views
	@NonNull
	public final TextInputEditText searchInput;
	@NonNull
	public final RecyclerView resultList;
	@NonNull
	public final TextView emptyHint;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected SearchBinding(Object bindingComponent, View view, int localFieldCount
			, TextInputEditText searchInput, RecyclerView resultList
			, TextView emptyHint
	) {
		super(bindingComponent, view, localFieldCount);
		this.searchInput = searchInput;
		this.resultList = resultList;
		this.emptyHint = emptyHint;
	}

}
