/*
 * Abstract binding base that keeps final references to one image view and one text view, stored
 * unchanged after ViewDataBinding's constructor runs.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {


    /**
     * No variables are declared, so nothing here is rebound.
     */
    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount,
                               android.widget.ImageView imageIcon, android.widget.TextView textLabel) {
        super(bindingComponent, root, localFieldCount);
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
    }
    public final android.widget.ImageView imageIcon;
    public final android.widget.TextView textLabel;
}
