/*
 * Stores eight views of one layout: a ConstraintLayout, an ImageView, a RecyclerView, three
 * TextViews and two plain Views. It also has a protected, nullable clickListener variable. A
 * subclass finds the views in the inflated tree and hands them to the constructor, which sets up
 * ViewDataBinding first and then keeps each reference. No setter for clickListener is declared
 * here, so only code in a subclass or in this package can assign it.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPanelBinding extends ViewDataBinding {


    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    /**
     * The two divider fields are typed as plain View, so without a cast only View methods such as
     * setVisibility apply to them.
     */
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Same-type parameters sit next to each other: three TextViews, then two Views. Passing any of
     * them out of order compiles but stores the wrong view.
     */
    protected ListPanelBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                               int _localFieldCount, @NonNull ConstraintLayout root,
                               @NonNull ImageView icon, @NonNull RecyclerView recyclerView,
                               @NonNull TextView textOne, @NonNull TextView textTwo,
                               @NonNull TextView textThree, @NonNull View dividerOne,
                               @NonNull View dividerTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

}
