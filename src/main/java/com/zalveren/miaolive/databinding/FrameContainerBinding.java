/*
 * Exposes the single FrameLayout of a layout as the container field, set once by the constructor.
 * A subclass passes in the view after ViewDataBinding is initialised with the root and field
 * count.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {


    // views
    @NonNull
    public final FrameLayout container;

    protected FrameContainerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                    int _localFieldCount, @NonNull FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
