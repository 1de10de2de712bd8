/*
 * Supplies a fixed list of fragments and matching tab titles to a view pager by position. The
 * titles list must be at least as long as the fragments list, or getPageTitle throws for the later
 * tabs.
 */
package com.zalveren.miaolive.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import base.fragment.BaseFragment

// behavior 1: only the current fragment is resumed
class TabFragmentPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val fragments: List<BaseFragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fragmentManager, 1) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Returns the same fragment instance from the list each time instead of creating a new
        // one.
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

}
