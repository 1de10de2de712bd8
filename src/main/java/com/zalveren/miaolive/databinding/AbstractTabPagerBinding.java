/*
 * Base binding that exposes a RadioGroup, a ViewPager and a title TextView as final fields. It
 * does not link the group to the pager, so any syncing between the checked button and the page has
 * to be done by code that uses these fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public abstract class AbstractTabPagerBinding extends androidx.databinding.ViewDataBinding {
    public final RadioGroup tabGroup;
    public final ViewPager viewPager;
    public final TextView titleText;

    protected AbstractTabPagerBinding(Object bindingComponent, View root, int localFieldCount
        , RadioGroup tabGroup
        , ViewPager viewPager
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabGroup = tabGroup;
        this.viewPager = viewPager;
        this.titleText = titleText;
    }
}
