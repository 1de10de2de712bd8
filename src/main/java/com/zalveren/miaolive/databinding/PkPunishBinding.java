/*
 * Holds the punishment list and close text view together with a bindable click listener. A
 * subclass implements setClickListener and applies the listener to its views, while
 * getClickListener returns the last one stored.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the PK punishment dialog.
 */
public abstract class PkPunishBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView punishList;

    @NonNull
    public final android.widget.TextView closePunishIv;

    /**
     * Written by the subclass's setClickListener; it is null until then.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PkPunishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView punishList
        , android.widget.TextView closePunishIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.punishList = punishList;
        this.closePunishIv = closePunishIv;
    }

    /**
     * Implementations must store the listener in mClickListener so that getClickListener returns
     * it.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
