/*
 * Feeds a ViewPager with prebuilt page views, one per entry in views, titled from the matching
 * HomeTab. Each page's view also serves as its key object, which isViewFromObject checks by
 * identity.
 */
package com.zalveren.miaolive.ui.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalveren.miaolive.model.HomeTab;

import java.util.List;

/**
 * Tab Adapter
 */

public class HomeTabPagerAdapter extends PagerAdapter {
    private List<ViewGroup> views;
    private List<HomeTab> tabs;

    public HomeTabPagerAdapter(List<ViewGroup> views, List<HomeTab> tabs) {
        this.views = views;
        this.tabs = tabs;
    }

    public List<ViewGroup> getViews() {
        return views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabs needs an entry for every index in views.
        return tabs.get(position).getTabName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, so a
        // changed views list shows up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
