/*
 * Holds a notice title view, a notice content view and a RoomViewModel variable;
 * RoomNoticeBindingImpl fills both texts from the model's notice live data.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

public abstract class RoomNoticeBinding extends ViewDataBinding {

    public final TextView noticeTitleView;

    public final TextView noticeContentView;

    /**
     * Null until setViewModel is called; getViewModel returns it unchanged, hence the Nullable
     * mark.
     */
    protected RoomViewModel viewModel;

    protected RoomNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView noticeTitleView, TextView noticeContentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noticeTitleView = noticeTitleView;
        this.noticeContentView = noticeContentView;
    }

    public abstract void setViewModel(RoomViewModel viewModel);

    @androidx.annotation.Nullable
    public RoomViewModel getViewModel() {
        return viewModel;
    }
}
