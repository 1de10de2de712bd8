/*
 * Base binding for a ConstraintLayout with an HtmlTextView, two icons and a nested
 * ImagesBaseBinding include (headerInclude), all stored as final fields by the constructor. It
 * also declares a click listener slot that subclasses fill through setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalveren.miaolive.ui.view.HtmlTextView;

public abstract class AbstractContentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Nothing in this class reads or assigns this field, so it stays null unless subclass code
     * such as setClickListener stores a listener.
     */
    protected View.OnClickListener clickListener;
    public final ImagesBaseBinding headerInclude;
    public final ConstraintLayout rootLayout;
    public final HtmlTextView contentText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    protected AbstractContentBinding(Object bindingComponent, View root, int localFieldCount
        , ImagesBaseBinding headerInclude
        , ConstraintLayout rootLayout
        , HtmlTextView contentText
        , ImageView leftIcon
        , ImageView rightIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerInclude = headerInclude;
        this.rootLayout = rootLayout;
        this.contentText = contentText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
    public abstract void setClickListener(View.OnClickListener clickListener);
}
