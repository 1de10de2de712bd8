/*
 * Maps a home tab's tabid to the fragment that shows it. The ids 1, 2, 101 and 102 pick fixed
 * fragment types, and any other id falls back to AnchorListFragment. Every choice except id 1
 * receives the HomeTab as a Parcelable argument keyed by HomeTab's simple class name, so the
 * fragment must read it back under that same key.
 */
package com.zalveren.miaolive.manager

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import base.fragment.BaseFragment
import com.zalveren.miaolive.model.HomeTab
import com.zalveren.miaolive.ui.dialog.AnchorListFragment
import com.zalveren.miaolive.ui.dialog.HotAnchorFragment
import com.zalveren.miaolive.ui.dialog.LocationListFragment
import com.zalveren.miaolive.ui.fragment.VoiceListFragment
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiplayListFragment

class FragmentFactory {

    companion object {
    }

    fun createFragment(homeTab: HomeTab, manger: FragmentManager): BaseFragment {

        return when (homeTab.tabid) {

            // HotAnchorFragment gets no arguments, so it never sees the tab.
            1 -> HotAnchorFragment()

            2 -> LocationListFragment().apply {
                val arguments = Bundle()
                arguments.putParcelable(HomeTab::class.java.simpleName, homeTab)
                setArguments(arguments)
            }

            101 -> MultiplayListFragment().apply {
                val arguments = Bundle()
                arguments.putParcelable(HomeTab::class.java.simpleName, homeTab)
                setArguments(arguments)
            }

            102 -> VoiceListFragment().apply {
                val arguments = Bundle()
                arguments.putParcelable(HomeTab::class.java.simpleName, homeTab)
                setArguments(arguments)
            }

            else -> AnchorListFragment().apply {
                // Fallback for every other id, for example 0 or 5.
                val arguments = Bundle()
                arguments.putParcelable(HomeTab::class.java.simpleName, homeTab)
                setArguments(arguments)
            }
        }
    }
}
