/*
 * Abstract binding base with the same shape as TextOnlyBinding: one final title text view and no
 * bindable variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {


    protected TitleBinding(Object bindingComponent, View root, int localFieldCount,
                           android.widget.TextView textTitle) {
        super(bindingComponent, root, localFieldCount);
        this.textTitle = textTitle;
    }
    public final android.widget.TextView textTitle;
}
