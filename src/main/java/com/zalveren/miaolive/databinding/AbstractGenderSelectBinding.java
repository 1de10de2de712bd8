/*
 * Exposes the gender picker's views and a bindable click listener. Concrete subclasses fill the
 * view fields through the constructor. They must implement setClickListener, and that setter is
 * the only way mClickListener, which getClickListener returns, gets a value.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the gender picker.
 */
public abstract class AbstractGenderSelectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView firstText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.Line divider;

    @NonNull
    public final android.widget.TextView secondText;

    @NonNull
    public final android.widget.RadioButton boyRadio;

    @NonNull
    public final android.widget.RadioGroup sexGroup;

    @NonNull
    public final android.widget.RadioButton girlRadio;

    @NonNull
    public final android.widget.TextView title;

    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The parameter order is not the field order: girlRadio comes fourth and boyRadio sixth, so a
     * subclass passing views by position must follow this list. Each value is then stored by name.
     */
    protected AbstractGenderSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView firstText
        , com.zalveren.miaolive.ui.view.Line divider
        , android.widget.TextView secondText
        , android.widget.RadioButton girlRadio
        , android.widget.RadioGroup sexGroup
        , android.widget.RadioButton boyRadio
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.divider = divider;
        this.secondText = secondText;
        this.boyRadio = boyRadio;
        this.sexGroup = sexGroup;
        this.girlRadio = girlRadio;
        this.title = title;
    }

    /**
     * Implementations decide which views get the listener; until one stores a value,
     * getClickListener returns null.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
