/*
 * Gives typed access to a home screen layout: a banner pager, a sticky list inside a sticky
 * layout, a swipe refresh layout, a rotary switch view, an indicator row, a title and three
 * TabThreeHolder tabs. Alongside the views it keeps two bindable variables, a click listener and
 * an autoplay flag. Only the abstract setters change these variables, so the implementing subclass
 * decides how they reach the views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.homebanner.LoopRotarySwitchView;
import com.zhpan.bannerview.BannerViewPager;

public abstract class HomeBannerBinding extends ViewDataBinding {

    public final BannerViewPager bannerPager;

    public final StickyRecyclerView stickyList;

    public final ConstraintLayout rootLayout;

    public final LinearLayout indicatorLayout;

    public final TabThreeHolder tabOne;

    public final TabThreeHolder tabTwo;

    public final TabThreeHolder tabThree;

    public final LoopRotarySwitchView rotarySwitch;

    public final StickyLayout stickyLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView titleView;

    /**
     * Null until setClickListener stores a listener.
     */
    protected View.OnClickListener clickListener;

    /**
     * Stays false until setAutoPlay is called.
     */
    protected boolean autoPlay;

    /**
     * All eleven views are fixed here; the bindable variables are not set and keep their defaults.
     */
    protected HomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                BannerViewPager bannerPager, StickyRecyclerView stickyList,
                                ConstraintLayout rootLayout, LinearLayout indicatorLayout,
                                TabThreeHolder tabOne, TabThreeHolder tabTwo,
                                TabThreeHolder tabThree, LoopRotarySwitchView rotarySwitch,
                                StickyLayout stickyLayout, SwipeRefreshLayout refreshLayout,
                                TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.stickyList = stickyList;
        this.rootLayout = rootLayout;
        this.indicatorLayout = indicatorLayout;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.rotarySwitch = rotarySwitch;
        this.stickyLayout = stickyLayout;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    /**
     * Abstract, so which views receive the listener and when is left to the implementing subclass.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Abstract, so how the flag affects the banner is decided by the implementing subclass.
     */
    public abstract void setAutoPlay(boolean autoPlay);
}
