/*
 * Abstract binding base for two buttons plus a click handler that subclasses set and that
 * getClickHandler() returns as stored.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {


    protected ButtonPairBinding(Object bindingComponent, View root, int localFieldCount,
                                android.widget.Button buttonFirst, android.widget.Button buttonSecond) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
    }
    public final android.widget.Button buttonFirst;
    public final android.widget.Button buttonSecond;
    /**
     * Written by subclasses through setClickHandler().
     */
    protected View.OnClickListener mClickHandler;

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Returns null until a subclass has stored a handler.
     */
    @androidx.annotation.Nullable
    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }
}
