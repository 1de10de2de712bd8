/*
 * Abstract binding with no view fields and no variables; its constructor only forwards the root
 * view and local field count to ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBinding extends ViewDataBinding {

	/**
	 * @param bindingComponent Data Binding component
	 */
	protected EmptyBinding(Object bindingComponent, View view, int localFieldCount) {
		super(bindingComponent, view, localFieldCount);
	}

}
