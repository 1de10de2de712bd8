/*
 * Holds four TextViews of one layout and a protected, nullable LotteryRecordModel.ResultBean
 * variable, which stays null until a bean is set. A subclass provides the views through the
 * constructor and implements setResult for that variable.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.model.LotteryRecordModel;

public abstract class LotteryRecordBinding extends ViewDataBinding {


    // views
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    // variables
    @Nullable
    protected LotteryRecordModel.ResultBean result;

    /**
     * The four TextViews share a type, so their order here is the only thing tying each field to
     * its view.
     */
    protected LotteryRecordBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                   int _localFieldCount, @NonNull TextView textOne, @NonNull TextView textTwo,
                                   @NonNull TextView textThree, @NonNull TextView textFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    /**
     * Abstract, so each concrete binding decides how the bean is stored and which views it
     * updates.
     */
    public abstract void setResult(@Nullable LotteryRecordModel.ResultBean result);

}
