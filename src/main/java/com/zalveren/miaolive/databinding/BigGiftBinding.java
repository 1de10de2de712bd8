/*
 * Keeps references to the nine views of one layout as final fields. They are two ImageViews, an
 * SVGAImageView that plays SVGA animations, a LinearLayout, a BigGiftTitleLayout, a
 * ConstraintLayout and three TextViews. The class only stores what its constructor receives. A
 * subclass locates the views in the inflated tree and passes them in, so callers reach each view
 * through a field instead of looking it up by id.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalveren.miaolive.ui.view.BigGiftTitleLayout;

public abstract class BigGiftBinding extends ViewDataBinding {


    // views
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final SVGAImageView svga;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final BigGiftTitleLayout titleLayout;
    /**
     * This field is one of the passed views and is set apart from the _root view given to
     * ViewDataBinding. Whether the two are the same object depends on what the subclass passes.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;

    protected BigGiftBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                             int _localFieldCount, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
                             @NonNull SVGAImageView svga, @NonNull LinearLayout layout,
                             @NonNull BigGiftTitleLayout titleLayout,
                             @NonNull ConstraintLayout root, @NonNull TextView textOne, @NonNull TextView textTwo,
                             @NonNull TextView textThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.svga = svga;
        this.layout = layout;
        this.titleLayout = titleLayout;
        this.root = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

}
