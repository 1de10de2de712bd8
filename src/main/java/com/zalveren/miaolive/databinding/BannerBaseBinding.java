/*
 * Gives a home list row's binding typed access to its banner pager, its online-anchor layout and
 * two texts, plus a bindable row position. The views are stored once through the constructor after
 * ViewDataBinding receives the component, root and field count. Subclasses implement setPosition,
 * while getPosition reads the shared field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the home list row that shows a tab banner with its online anchors.
 */
public abstract class BannerBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.viewpager2banner.HomeItemBanner homeBanner;

    @NonNull
    public final com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout onlineAnchorLayout;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final android.widget.TextView textView2;

    /**
     * A boxed Integer, so null means no position has been given, which is distinct from position
     * 0.
     */
    @Bindable
    protected Integer mPosition;

    protected BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.viewpager2banner.HomeItemBanner homeBanner
        , com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout onlineAnchorLayout
        , android.widget.TextView textView1
        , android.widget.TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeBanner = homeBanner;
        this.onlineAnchorLayout = onlineAnchorLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * Takes a nullable Integer; each implementation decides how the value reaches the views.
     */
    public abstract void setPosition(@Nullable Integer position);

    @Nullable public Integer getPosition() {
        return mPosition;
    }
}
