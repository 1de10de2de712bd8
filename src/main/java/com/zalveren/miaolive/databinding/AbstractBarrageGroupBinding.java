/*
 * Holds the three BarrageRelayout rows of a layout as public final fields. The constructor sets
 * them once from views that a concrete subclass has already found. The class declares no variables
 * or binding steps of its own, so rebinding and dirty tracking are left to ViewDataBinding and its
 * subclasses.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the three barrage rows.
 */
public abstract class AbstractBarrageGroupBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout firstRelayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout secondRelayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout thirdRelayout;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; it goes straight to
     * ViewDataBinding before any row field is set.
     */
    protected AbstractBarrageGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout firstRelayout
        , com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout secondRelayout
        , com.zalveren.miaolive.ui.view.homeBarrage.BarrageRelayout thirdRelayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRelayout = firstRelayout;
        this.secondRelayout = secondRelayout;
        this.thirdRelayout = thirdRelayout;
    }
}
