/*
 * Gives typed access to the icon and four text views of a lottery center item layout. It also
 * holds four bindable variables: an item click listener, a LotteryCenterModel.ResultBean, a boxed
 * position and the LotteryCenterActivity. Each variable changes only through its abstract setter,
 * which leaves their use to the implementing subclass.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.model.LotteryCenterModel;
import com.zalveren.miaolive.ui.activity.LotteryCenterActivity;

public abstract class LotteryCenterBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView timeView;

    public final TextView statusView;

    public final TextView amountView;

    protected OnItemClickListener lotteryItem;

    protected LotteryCenterModel.ResultBean result;

    /**
     * Boxed Integer, so it is null until setPosition supplies a value.
     */
    protected Integer position;

    /**
     * Null until setActivity is called.
     */
    protected LotteryCenterActivity activity;

    protected LotteryCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView iconView, TextView titleView, TextView timeView,
                                   TextView statusView, TextView amountView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.amountView = amountView;
    }

    public abstract void setActivity(LotteryCenterActivity activity);

    public abstract void setLotteryItem(OnItemClickListener lotteryItem);

    public abstract void setResult(LotteryCenterModel.ResultBean result);

    public abstract void setPosition(Integer position);
}
