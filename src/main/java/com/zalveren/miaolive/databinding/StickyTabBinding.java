/*
 * Holds typed references to a tabbed page that combines a StickyLayout, a SwipeRefreshLayout, a
 * SlidingTabLayout and a ViewPager, along with a title TextView, three ImageViews and a root
 * ConstraintLayout. The titleBar slot is itself a nested AnchorStatusItemBinding rather than a
 * View. A protected click listener, which starts null, is supplied by concrete subclasses through
 * the abstract setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.view.StickyLayout;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class StickyTabBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * Because titleBar is a binding object, the views and setters behind it are reached through
     * that object, not directly.
     */
    public final AnchorStatusItemBinding titleBar;
    public final ImageView thirdImage;
    public final StickyLayout stickyLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SlidingTabLayout slidingTabLayout;
    public final TextView titleText;
    public final ViewPager viewPager;

    protected View.OnClickListener mClickListener;
    
    protected StickyTabBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView firstImage, ImageView secondImage, AnchorStatusItemBinding titleBar, ImageView thirdImage, StickyLayout stickyLayout, SwipeRefreshLayout swipeRefreshLayout, SlidingTabLayout slidingTabLayout, TextView titleText, ViewPager viewPager) {
        super(_bindingComponent,_root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleBar = titleBar;
        this.thirdImage = thirdImage;
        this.stickyLayout = stickyLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.slidingTabLayout = slidingTabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
    public abstract void setClickListener(View.OnClickListener clickListener);

}
