/*
 * Holds a title and a subtitle text view for a subclass layout, plus a RoomViewModel slot whose
 * setter is abstract and whose getter is concrete.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

public abstract class RoomBaseBinding extends ViewDataBinding {
    protected RoomBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView mTitleView
        , android.widget.TextView mSubtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleView = mTitleView;
        this.mSubtitleView = mSubtitleView;
    }

    public final android.widget.TextView mTitleView;
    public final android.widget.TextView mSubtitleView;
    protected RoomViewModel mViewModel;


    public abstract void setViewModel(@Nullable RoomViewModel ViewModel);

    /**
     * Returns whatever mViewModel holds. It is null until something assigns it, so callers have to
     * handle null.
     */
    @androidx.annotation.Nullable
    public RoomViewModel getViewModel() {
        return mViewModel;
    }
}
