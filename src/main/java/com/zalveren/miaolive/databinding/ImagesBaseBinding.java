/*
 * Abstract binding base with no views of its own; its constructor only forwards the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of an included header block.
 */
public abstract class ImagesBaseBinding extends ViewDataBinding {
    protected ImagesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
