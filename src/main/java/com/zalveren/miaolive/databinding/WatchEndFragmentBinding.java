/*
 * Holds the views of the end-of-show screen as final fields, plus one bindable click listener. A
 * concrete subclass supplies every view through the protected constructor and implements
 * setClickListener. getClickListener only returns mClickHandler, so it reflects a listener only if
 * the subclass's setter stores it in that field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the screen shown when a live show ends.
 */
public abstract class WatchEndFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonFollow;

    @NonNull
    public final android.widget.ImageView imageBadge;

    @NonNull
    public final android.widget.LinearLayout layoutLeft;

    @NonNull
    public final android.widget.LinearLayout layoutRight;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView imageAvatar;

    @NonNull
    public final android.widget.TextView textName;

    @NonNull
    public final android.widget.TextView textId;

    @NonNull
    public final android.widget.TextView textFans;

    @NonNull
    public final android.widget.TextView textGift;

    @NonNull
    public final android.widget.TextView textLevel;

    @NonNull
    public final android.widget.TextView textSign;

    @Bindable
    protected android.view.View.OnClickListener mClickHandler;

    /**
     * Parameter order must match the fields. The two LinearLayouts and the six TextViews share
     * types, so a swapped argument compiles yet wires the wrong view.
     */
    protected WatchEndFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonFollow
        , android.widget.ImageView imageBadge
        , android.widget.LinearLayout layoutLeft
        , android.widget.LinearLayout layoutRight
        , com.zalveren.miaolive.ui.view.CircleImageView imageAvatar
        , android.widget.TextView textName
        , android.widget.TextView textId
        , android.widget.TextView textFans
        , android.widget.TextView textGift
        , android.widget.TextView textLevel
        , android.widget.TextView textSign) {
        super(_bindingComponent, _root, _localFieldCount);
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

    /**
     * Left abstract so the concrete binding decides how the listener is stored and passed on to
     * bound views, and null is allowed per the annotation.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable public android.view.View.OnClickListener getClickListener() {
        return mClickHandler;
    }
}
