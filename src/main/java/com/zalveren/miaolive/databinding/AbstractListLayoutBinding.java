/*
 * Base binding for a ConstraintLayout that holds a RecyclerView, an ImageView and a TextView named
 * emptyText. A subclass finds these views and passes them to the constructor, which stores them as
 * final fields once ViewDataBinding has taken the root.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListLayoutBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final RecyclerView listView;
    public final TextView emptyText;

    protected AbstractListLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , ConstraintLayout rootLayout
        , RecyclerView listView
        , TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.emptyText = emptyText;
    }
}
