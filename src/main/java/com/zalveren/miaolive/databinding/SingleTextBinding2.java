/*
 * Exposes one TextView of a layout as the text field, which a subclass supplies after
 * ViewDataBinding is set up with the root and field count.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding2 extends ViewDataBinding {


    // views
    @NonNull
    public final TextView text;

    protected SingleTextBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

}
