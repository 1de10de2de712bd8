/*
 * Abstract binding for a list layout: it exposes the layout's RecyclerView and declares one
 * bindable boolean, mHasData, which starts false. A subclass supplies the view and implements
 * setHasData; getHasData returns the stored value.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the lottery center list.
 */
public abstract class LotteryCenterBinding2 extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Bindable
    protected boolean mHasData;

    protected LotteryCenterBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setHasData(boolean hasData);

    public boolean getHasData() {
        return mHasData;
    }
}
