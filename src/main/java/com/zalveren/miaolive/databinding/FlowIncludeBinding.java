/*
 * Exposes an included block's hint text view as a public final field, set once by the protected
 * constructor after ViewDataBinding receives the component, root and local field count.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the included "no result" block.
 */
public abstract class FlowIncludeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView emptyHint;

    protected FlowIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView emptyHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyHint = emptyHint;
    }
}
