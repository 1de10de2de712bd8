/*
 * The home screen: it builds a tab pager from the view model's hot anchor data, shows or hides the
 * game icon from the game-center config, and runs an ad banner fed from AdManager. initViews
 * starts the view model's data and the config observer, and loadData observes the hot data, so
 * each emission rebuilds the tabs. observeData fills adList, and the banner and onItemClick both
 * read it, so a banner click is resolved against the same list the banner was given. The banner is
 * refreshed again whenever a HomeFloatWindow or HomeAdEvent arrives on the main thread.
 */
package com.zalveren.miaolive.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.OnItemClickListener
import com.zalveren.miaolive.databinding.HomeMainBinding
import com.zalveren.miaolive.manager.AdManager
import com.zalveren.miaolive.manager.ConfigManager
import com.zalveren.miaolive.manager.FragmentFactory
import com.zalveren.miaolive.manager.GameLauncher
import com.zalveren.miaolive.model.AdInfo
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.GameCenterInfo
import com.zalveren.miaolive.model.HomeTab
import com.zalveren.miaolive.model.HotAnchorData
import com.zalveren.miaolive.model.event.HomeAdEvent
import com.zalveren.miaolive.model.event.HomeFloatWindow
import com.zalveren.miaolive.model.event.RedDot
import com.zalveren.miaolive.ui.base.BindingViewModelFragment
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.zalveren.miaolive.ui.activity.SearchActivity
import com.zalveren.miaolive.ui.activity.WebActivity
import com.zalveren.miaolive.ui.adapter.TabFragmentPagerAdapter
import com.zalveren.miaolive.util.AgreementUtil
import com.zalveren.miaolive.util.CommonUtils
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.setVisible
import base.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BindingViewModelFragment<HomeMainBinding>(), View.OnClickListener,
    OnItemClickListener {

    /**
     * Snapshot of AdManager's list, taken in observeData; onItemClick indexes it by banner
     * position, so it must stay the list passed to setAdapter.
     */
    private var adList: List<AdInfo>? = null
    /**
     * homeTabs, tabNames and tabFragments are parallel lists sharing one index per tab, cleared
     * and refilled together on every setupHotTabs call.
     */
    private val homeTabs = ArrayList<HomeTab>()
    private val tabNames = ArrayList<String>()
    private val tabFragments = ArrayList<BaseFragment>()
    /**
     * Kept so the previous listener can be removed before a new one is added; without it, each
     * data emission would stack another listener on the same TabLayout.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun createChildFragment() = Fragment()

    override fun onLazyLoad() {}

    override fun loadData() {
        viewModel.hotLiveData.observe(viewLifecycleOwner) { data: HotAnchorData ->
            setupHotTabs(data)
        }
    }

    override fun initViews() {
        mBinding.clickHandler = this
        mBinding.position = DisplayUtil.getStatusBarHeight()
        viewModel.initData()
        // The game icon shows only when isshow is exactly 1; any other value hides it.
        ConfigManager.getInstance().gameCenterLiveData.observe(viewLifecycleOwner) { info: GameCenterInfo ->
            mBinding.ivGame.setVisible(
                info.isshow == 1
            )
        }
    }

    /**
     * 初始化Tab
     */
    private fun setupHotTabs(data: HotAnchorData) {

        // Data not yet initialised, or a null or empty tab list, leaves the current tabs
        // untouched.
        if (!data.isInit) return
        val hotTabs = data.homeTabs
        if (!CommonUtils.isListNotEmpty(hotTabs)) return

        // This removes tab id 100 from the list held by data itself, before it is copied into
        // homeTabs.
        hotTabs.removeAll { it.tabid == 100 }
        tabNames.clear()
        homeTabs.clear()
        homeTabs.addAll(hotTabs)
        tabFragments.clear()
        // Default selection is the position of the tab with tabid 1, or 0 if there is none; if
        // several match, the last wins. Example: ids [3, 1, 5] give index 1.
        var index = 0
        for (tab in homeTabs) {
            tabNames.add(tab.tabName)
            tabFragments.add(FragmentFactory().createFragment(tab, childFragmentManager))
            if (tab.tabid == 1) {
                index = tabNames.size - 1
            }
        }
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        val adapter = TabFragmentPagerAdapter(childFragmentManager, tabFragments, tabNames)
        // The limit equals the tab count, so every tab page is retained instead of being recreated
        // on swipe.
        mBinding.viewPager.offscreenPageLimit = homeTabs.size
        mBinding.viewPager.adapter = adapter
        // getTabAt returns null for a position with no tab, and the safe call then skips it. The
        // listener below looks for android.R.id.text1 inside view_home_tab.
        for (i in homeTabs.indices) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.view_home_tab, null)
            mBinding.tabLayout.getTabAt(i)?.customView = view
        }
        tabSelectedListener?.let { mBinding.tabLayout.removeOnTabSelectedListener(it) }
        // Selected and reselected tabs get home_tab1 in orange, and unselected tabs get home_tab2
        // in grey. The colour is set after the appearance because the style's colour would
        // otherwise override it.
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    val tabTextView = view.findViewById<TextView>(android.R.id.text1)
                    tabTextView.setTextAppearance(context, R.style.home_tab1)
                    tabTextView.setTextColor(Color.parseColor("#FF5E2A"))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    val tabTextView = view.findViewById<TextView>(android.R.id.text1)
                    tabTextView.setTextAppearance(context, R.style.home_tab1)
                    tabTextView.setTextColor(Color.parseColor("#FF5E2A"))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    val tabTextView = view.findViewById<TextView>(android.R.id.text1)
                    tabTextView.setTextAppearance(context, R.style.home_tab2)
                    tabTextView.setTextColor(Color.parseColor("#666666"))
                }
            }
        }
        tabSelectedListener = listener
        mBinding.tabLayout.addOnTabSelectedListener(listener)

        // The default tab is selected and also styled directly, so it is highlighted even when
        // selecting it fires no selection callback. Other tabs keep the inflated look until they
        // are unselected once.
        val viewAtIndex = mBinding.tabLayout.getTabAt(index)?.customView
        if (viewAtIndex != null) {
            val tabTextView = viewAtIndex.findViewById<TextView?>(android.R.id.text1)
            val tabAt = mBinding.tabLayout.getTabAt(index)
            tabAt!!.select()
            tabTextView?.setTextAppearance(context, R.style.home_tab1)
            tabTextView?.setTextColor(Color.parseColor("#FF5E2A"))
        }


    }

    /**
     * 广告位
     */
    override fun observeData() {
        // Re-reads AdManager on every call, so both event handlers pick up the latest ads.
        adList = AdManager.getInstance().adList
        if (CommonUtils.isListNotEmpty(adList)) {
            mBinding.bannerLayout.banner.setAdapter(adList)
            // Only the first ad's cutTime sets the loop interval for all ads; 0 becomes 3, and a
            // cutTime of 5 gives startLoop(5, size).
            val finalCutTime = adList?.get(0)?.cutTime
            mBinding.bannerLayout.banner.apply {
                setCanLoop(true)
                startLoop(if (finalCutTime == 0) 3L else finalCutTime!!.toLong(), adList!!.size)
                visibility = View.VISIBLE
                bindBannerClick()
            }
        } else {
            // A null or empty ad list stops the loop and hides the banner.
            mBinding.bannerLayout.banner.apply {
                setCanLoop(false)
                stopLoop()
                visibility = View.GONE
            }

        }
    }

    /**
     * Banner点击
     */
    private fun bindBannerClick() {
        // Banner item clicks arrive in onItemClick below.
        mBinding.bannerLayout.banner.setOnItemChildClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_game -> {
                GameLauncher.openGameCenter(activity)
            }

            R.id.iv_search -> {
                startActivity(Intent(activity, SearchActivity::class.java))
            }

            R.id.iv_rank -> {
                WebActivity.openPage(activity, "web_home_rank")
            }

            else -> {}
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the sticky RedDot so a later subscriber does not receive a stale one after this
        // fragment is gone.
        val redDot = EventBus.getDefault().getStickyEvent(RedDot::class.java)
        if (redDot != null) EventBus.getDefault().removeStickyEvent(redDot)
    }


    /**
     * Sticky, so the most recent HomeFloatWindow is delivered on registration. stopFloatWindow ==
     * 1 disables the float window and any other value enables it; the banner is then rebuilt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(homeFloatWindow: HomeFloatWindow) {
        AdManager.getInstance().floatWindowEnabled = homeFloatWindow.stopFloatWindow != 1
        observeData()
    }

    /**
     * position indexes adList. New-user ads with type 2 open in WebActivity and type 1 open in
     * WebDialogFragment; the tag check keeps it to a single dialog, and other types do nothing.
     * Other ads open the room when roomId is non-zero, or else pass a non-empty link to
     * AgreementUtil with a 1-based position, so position 0 sends 1.
     */
    override fun onItemClick(v: View, position: Int) {
        if (adList == null) return
        val ad = adList!![position]
        val link = ad.link
        if (ad.isNewPeople) {
            if (ad.type == 2) {
                WebActivity.openUrl(activity, link)
            } else if (ad.type == 1) {
                if (childFragmentManager.findFragmentByTag(WebDialogFragment::class.java.simpleName) != null) return
                WebDialogFragment.newInstance(link, 3)
                    .show(childFragmentManager, WebDialogFragment::class.java.simpleName)
            }

        } else {
            if (ad.roomId != 0) {
                startActivity(RoomActivity.createAnchorIntent(activity, Anchor(ad)))
            } else if (!TextUtils.isEmpty(link)) {
                AgreementUtil.openUrl(activity, link, position + 1)
            }
        }
    }

    /**
     * Not sticky: only ad changes posted while subscribed refresh the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeAdEvent) {
        observeData()
    }


    override fun getLayoutId() = R.layout.home_fragment

}
