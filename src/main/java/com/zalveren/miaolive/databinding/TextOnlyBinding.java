/*
 * Abstract binding base that keeps a single title text view in a final field and declares no
 * variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {


    protected TextOnlyBinding(Object bindingComponent, View root, int localFieldCount,
                              android.widget.TextView textTitle) {
        super(bindingComponent, root, localFieldCount);
        this.textTitle = textTitle;
    }
    public final android.widget.TextView textTitle;
}
