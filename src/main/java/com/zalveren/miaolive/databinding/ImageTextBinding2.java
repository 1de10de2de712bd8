/*
 * Abstract binding base with the same shape as IconLabelBinding: one image view and one text view
 * held in final fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {


    /**
     * Both views are stored as given, after the superclass call.
     */
    protected ImageTextBinding2(Object bindingComponent, View root, int localFieldCount,
                                android.widget.ImageView imageIcon, android.widget.TextView textLabel) {
        super(bindingComponent, root, localFieldCount);
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
    }
    public final android.widget.ImageView imageIcon;
    public final android.widget.TextView textLabel;
}
