/*
 * Exposes one ImageView of a layout as the icon field, which a subclass supplies after
 * ViewDataBinding is set up with the root and field count.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding2 extends ViewDataBinding {


    // views
    @NonNull
    public final ImageView icon;

    protected SingleImageBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
                                  int _localFieldCount, @NonNull ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

}
