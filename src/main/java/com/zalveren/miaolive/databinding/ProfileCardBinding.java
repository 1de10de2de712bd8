/*
 * Holds the views of one layout: a Button, a ConstraintLayout Group, a PhotoView, five
 * ConstraintLayouts and four TextViews. It also has a protected, nullable clickListener that is
 * null until set. The constructor sets up ViewDataBinding and then keeps each view exactly as
 * passed. A subclass locates the views and implements setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class ProfileCardBinding extends ViewDataBinding {


    // views
    @NonNull
    public final Button actionButton;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Changing this
     * one field's visibility therefore shows or hides several views at once.
     */
    @NonNull
    public final Group groupOwner;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final ConstraintLayout layoutOne;
    @NonNull
    public final ConstraintLayout layoutTwo;
    @NonNull
    public final ConstraintLayout layoutThree;
    @NonNull
    public final ConstraintLayout layoutFour;
    @NonNull
    public final ConstraintLayout layoutFive;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView priceText;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Five ConstraintLayouts and four TextViews arrive back to back. A subclass must keep the
     * declared order, because mixing up same-type arguments still compiles but points fields at
     * the wrong views.
     */
    protected ProfileCardBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull Button actionButton, @NonNull Group groupOwner,
                                 @NonNull PhotoView photoView, @NonNull ConstraintLayout layoutOne,
                                 @NonNull ConstraintLayout layoutTwo, @NonNull ConstraintLayout layoutThree,
                                 @NonNull ConstraintLayout layoutFour, @NonNull ConstraintLayout layoutFive,
                                 @NonNull TextView titleText, @NonNull TextView subtitleText,
                                 @NonNull TextView countText, @NonNull TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.groupOwner = groupOwner;
        this.photoView = photoView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.priceText = priceText;
    }

    /**
     * Abstract, so each concrete binding decides how the listener is stored and applied.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
