/*
 * Wraps a layout with one TextView, exposed as the final textView field and assigned once by the
 * constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding4 extends ViewDataBinding {
    public final TextView textView;

    
    protected SingleTextBinding4(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent,_root, _localFieldCount);
        this.textView = textView;
    }

}
