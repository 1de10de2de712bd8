/*
 * Serves a fixed list of fragments and titles to a ViewPager. It also holds optional per-tab label
 * and hint lists and a stored enabled flag for callers to read.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;
    private List<String> labels;
    private List<String> hints;
    private boolean enabled = false;

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        // Arrays.asList wraps the array, so the titles list is fixed-size.
        this(fm, fragments, Arrays.asList(titles));
    }

    /**
     * Returns an empty string when no labels were set. Once set, the list needs an entry at every
     * position asked for, or get throws.
     */
    public String getLabel(int position){
        return labels == null ? "": labels.get(position);
    }

    public String getHint(int position){
        return hints == null ? "": hints.get(position);
    }

    /**
     * Only stored and returned; nothing in this adapter reads it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHints(List<String> hints) {
        this.hints = hints;
    }

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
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
        // titles needs at least as many entries as fragments.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so pages are rebuilt rather than kept.
        return POSITION_NONE;
    }
}
