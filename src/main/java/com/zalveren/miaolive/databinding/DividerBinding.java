/*
 * Exposes a single Line view as a final public field of an abstract binding, assigned once by the
 * protected constructor from the view a subclass resolves.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.Line;

public abstract class DividerBinding extends ViewDataBinding {

	// views
	@NonNull
	public final Line divider;

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected DividerBinding(Object bindingComponent, View view, int localFieldCount
			, Line divider
	) {
		super(bindingComponent, view, localFieldCount);
		this.divider = divider;
	}

}
