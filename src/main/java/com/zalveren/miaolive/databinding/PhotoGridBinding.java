/*
 * Keeps references to one layout's views: seven RelativeLayout rows, four ImageViews, a PhotoView,
 * six TextViews and one included DividerBinding. It also has a protected, nullable clickListener
 * that starts as null. The constructor initialises ViewDataBinding and then stores each argument
 * in the field of the same name. A subclass finds the views, builds the included binding, passes
 * them in and implements setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class PhotoGridBinding extends ViewDataBinding {


    // views
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final PhotoView avatar;
    @NonNull
    public final RelativeLayout rowOne;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final RelativeLayout rowTwo;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final RelativeLayout rowThree;
    /**
     * This is a nested binding for an included layout, not a view. The included views are reached
     * through this object's own fields.
     */
    @NonNull
    public final DividerBinding itemInclude;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final RelativeLayout rowFour;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final RelativeLayout rowFive;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final RelativeLayout rowSix;
    @NonNull
    public final TextView signText;
    @NonNull
    public final RelativeLayout rowSeven;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Parameters arrive in field order, mostly alternating row and text. Swapping two parameters
     * of the same type compiles but binds the wrong view, so a subclass must keep this exact
     * order.
     */
    protected PhotoGridBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                               int _localFieldCount, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
                               @NonNull ImageView iconThree, @NonNull ImageView iconFour,
                               @NonNull PhotoView avatar, @NonNull RelativeLayout rowOne,
                               @NonNull TextView textOne, @NonNull RelativeLayout rowTwo,
                               @NonNull TextView textTwo, @NonNull RelativeLayout rowThree,
                               @NonNull DividerBinding itemInclude, @NonNull TextView textThree,
                               @NonNull RelativeLayout rowFour, @NonNull TextView textFour,
                               @NonNull RelativeLayout rowFive, @NonNull TextView textFive,
                               @NonNull RelativeLayout rowSix, @NonNull TextView signText,
                               @NonNull RelativeLayout rowSeven) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.avatar = avatar;
        this.rowOne = rowOne;
        this.textOne = textOne;
        this.rowTwo = rowTwo;
        this.textTwo = textTwo;
        this.rowThree = rowThree;
        this.itemInclude = itemInclude;
        this.textThree = textThree;
        this.rowFour = rowFour;
        this.textFour = textFour;
        this.rowFive = rowFive;
        this.textFive = textFive;
        this.rowSix = rowSix;
        this.signText = signText;
        this.rowSeven = rowSeven;
    }

    /**
     * Abstract, so each concrete binding decides how the listener is stored and applied.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
