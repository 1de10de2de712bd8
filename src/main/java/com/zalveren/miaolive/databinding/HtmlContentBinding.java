package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.HtmlTextView;

/**
 * Holds the views of an HTML content layout. Every field is final and set once.
 */
public abstract class HtmlContentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout containerOne;
    @NonNull
    public final LinearLayout containerTwo;
    @NonNull
    public final LinearLayout containerThree;
    @NonNull
    public final HtmlTextView htmlContent;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView footer;

    /**
     * Three LinearLayouts and several TextViews share types, so argument order alone decides which
     * field gets which view.
     */
    protected HtmlContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView title, LinearLayout containerOne, LinearLayout containerTwo,
        LinearLayout containerThree, HtmlTextView htmlContent, TextView subtitle, TextView footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.htmlContent = htmlContent;
        this.subtitle = subtitle;
        this.footer = footer;
    }
}
