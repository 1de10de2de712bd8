package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Twelve text views plus a shared click listener. Implementations decide which texts receive it.
 */
public abstract class MultiTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final TextView eighthText;
    @NonNull
    public final TextView ninthText;
    @NonNull
    public final TextView tenthText;
    @NonNull
    public final TextView eleventhText;
    @NonNull
    public final TextView twelfthText;
    /**
     * Set through setClickListener; protected so the implementing subclass can read it when
     * binding.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Views are assigned in parameter order. Swapping two same-typed arguments compiles but mixes
     * up the fields.
     */
    protected MultiTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
        TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText,
        TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
