/*
 * Pages a fixed list of fragments through FragmentPagerAdapter, taking each tab title from a
 * parallel list at the same index.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import base.fragment.BaseFragment;

import java.util.List;

/**
 * 包含标题的ViewPage
 */

public class TabPagerAdapter2 extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public TabPagerAdapter2(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragments list, so titles needs an entry for every
        // fragment position or this lookup throws.
        return titles.get(position);
    }

}
