/*
 * Abstract binding base for a profile panel. It holds a follow button, a badge image, left and
 * right linear sections, a circular avatar and six text views for name, id, fans, gift, level and
 * sign. The constructor forwards the first three arguments to ViewDataBinding and keeps each view
 * in a final field. A click handler is shared with subclasses through mClickHandler, and
 * subclasses implement setClickHandler().
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileDetailBinding2 extends ViewDataBinding {


    /**
     * Six parameters share the TextView type, so a subclass that swaps two of them still compiles
     * but fills the wrong fields.
     */
    protected ProfileDetailBinding2(Object bindingComponent, View root, int localFieldCount,
                                    android.widget.Button buttonFollow, android.widget.ImageView imageBadge,
                                    android.widget.LinearLayout layoutLeft,
                                    android.widget.LinearLayout layoutRight,
                                    com.zalveren.miaolive.ui.view.CircleImageView imageAvatar,
                                    android.widget.TextView textName, android.widget.TextView textId,
                                    android.widget.TextView textFans, android.widget.TextView textGift,
                                    android.widget.TextView textLevel, android.widget.TextView textSign) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFollow = buttonFollow;
        this.imageBadge = imageBadge;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.imageAvatar = imageAvatar;
        this.textName = textName;
        this.textId = textId;
        this.textFans = textFans;
        this.textGift = textGift;
        this.textLevel = textLevel;
        this.textSign = textSign;
    }
    public final android.widget.Button buttonFollow;
    public final android.widget.ImageView imageBadge;
    public final android.widget.LinearLayout layoutLeft;
    public final android.widget.LinearLayout layoutRight;
    /**
     * Typed as the app's CircleImageView, so a subclass has to supply that exact view type.
     */
    public final com.zalveren.miaolive.ui.view.CircleImageView imageAvatar;
    public final android.widget.TextView textName;
    public final android.widget.TextView textId;
    public final android.widget.TextView textFans;
    public final android.widget.TextView textGift;
    public final android.widget.TextView textLevel;
    public final android.widget.TextView textSign;
    /**
     * Null until a subclass assigns it.
     */
    protected View.OnClickListener mClickHandler;

    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
