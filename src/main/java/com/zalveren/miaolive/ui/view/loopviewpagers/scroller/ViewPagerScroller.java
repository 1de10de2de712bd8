/*
 * Makes every scroll a ViewPager starts take a fixed time: attachToViewPager installs this
 * scroller into the pager by reflection, and both startScroll overloads swap the requested
 * duration for the stored one, in milliseconds.
 */
package com.zalveren.miaolive.ui.view.loopviewpagers.scroller;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    private int duration = 2000;//滑动时长2s

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void attachToViewPager(ViewPager viewPager) {
        try {
            Class<ViewPager> cls = ViewPager.class;
            Field mScroller;
            // The field is looked up by the exact name n; if lookup or assignment fails, the
            // exception is only printed and the pager keeps its own scroller.
            mScroller = cls.getDeclaredField("n");//通过反射替换ViewPager的滚动器
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setScrollDuration(int time) {
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored, so setScrollDuration affects only scrolls started
        // after it is called.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
