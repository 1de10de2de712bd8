/*
 * Holds six named views as public final fields, each set once by the constructor from a subclass's
 * mapped slots. No bindable variables are declared, so a binding pass changes none of these views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the recharge page: head, level, coin count and the price list.
 */
public abstract class MineBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView coinNum;

    @NonNull
    public final android.widget.LinearLayout layoutSub;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView levelView;

    @NonNull
    public final android.widget.ImageView memberSignIcon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView moneyRecyclerView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView userHead;

    /**
     * Only assigns the views, which arrive already cast from the subclass's slot array in this
     * argument order.
     */
    protected MineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView coinNum
        , android.widget.LinearLayout layoutSub
        , com.zalveren.miaolive.ui.view.GradeLevelView levelView
        , android.widget.ImageView memberSignIcon
        , androidx.recyclerview.widget.RecyclerView moneyRecyclerView
        , com.zalveren.miaolive.ui.view.PhotoView userHead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinNum = coinNum;
        this.layoutSub = layoutSub;
        this.levelView = levelView;
        this.memberSignIcon = memberSignIcon;
        this.moneyRecyclerView = moneyRecyclerView;
        this.userHead = userHead;
    }
}
