/*
 * Holds typed references to two TextViews and a plain View, dividerView, all assigned once in the
 * constructor so code can set text or visibility directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final View dividerView;

    
    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText, View dividerView) {
        super(_bindingComponent,_root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.dividerView = dividerView;
    }

}
