/*
 * Builds a gift picker made of tabs, each holding its own pager of four-column grids with eight
 * gifts per page, plus a separate package pager that replaces the grids when the package label is
 * tapped. setTabData must run first: it stores the gift lists, builds one inner ViewPager per tab
 * into pagers and then calls setupTabs, which connects the TabLayout, the outer pager and the
 * indicator dots. Grid clicks come back through onItemClick into selectGiftItem. That method turns
 * the page-local slot plus the shared currentPage into an index in the selected tab's list, marks
 * the item and picks a send count. The visible panel type is reported to RoomManager: 1 for the
 * package view and 0 for the tab grids.
 */
package com.zalveren.miaolive.ui.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.OnItemClickListener
import com.zalveren.miaolive.databinding.GiftTabBinding
import com.zalveren.miaolive.manager.ConfigManager
import com.zalveren.miaolive.manager.RoomManager
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.HomeTab
import com.zalveren.miaolive.model.SwitchId
import com.zalveren.miaolive.model.prop.PropManager
import com.zalveren.miaolive.model.prop.UpdateProp
import com.zalveren.miaolive.ui.multiplayervideo.callback.MultiplayGiftListener
import com.zalveren.miaolive.ui.view.PhotoView
import com.zalveren.miaolive.util.CommonUtils
import com.zalveren.miaolive.util.DisplayUtil

/**
 * Acts as the click listener for every grid adapter it creates, so all item taps in all tabs
 * arrive in onItemClick.
 */
open class GiftTabViewPager : RelativeLayout, OnItemClickListener {
    /**
     * One inner ViewPager per tab whose gift list is non-null, appended in tab order by addPager;
     * the outer pager's adapter is built on this list.
     */
    private val pagers: MutableList<ViewGroup> = ArrayList()
    /**
     * Gifts per grid page; with the four-column grid this gives two rows, and every page-count and
     * index calculation divides by it.
     */
    private val maxPerPage = 8
    /**
     * Gift lists keyed by tab; looked up with entries of tabs, so both must come from the same
     * setTabData call.
     */
    private var giftsByTab: LinkedHashMap<HomeTab, List<Gift>>? = null
    private var tabs: List<HomeTab>? = null
    private var clickListener: MultiplayGiftListener? = null
    /**
     * Inner page of whichever tab is shown; a single value for all tabs, updated by the inner
     * pagers' listeners and by the outer pager when the tab changes.
     */
    private var currentPage = 0
    /**
     * Index into tabs of the shown tab; selectGiftItem reads its gift list through this.
     */
    private var selectedTab = 0
    /**
     * True while the package view replaced the grids; onTabReselected uses it to switch back.
     */
    private var packageSelected = false
    /**
     * Grid item view that currently shows the selection mark, so the next selection can undo its
     * enlarged look.
     */
    private var selectedView: View? = null
    /**
     * Position in the configured count list for repeated clicks; 0 means no click on the current
     * item yet, so the next click lands on 1.
     */
    private var countIndex = 0
    /**
     * Last gift picked from the tab grids; kept when the package view is shown.
     */
    private var currentGift: Gift? = null

    lateinit var mBinding: GiftTabBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout, and
        // mBinding must exist before the two setup calls below touch its views.
        mBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.gift_tab_viewpager,
                this,
                true
            )
        initPackageText()
        setupPackageClick()
    }

    fun setGiftPanelClickListener(listener: MultiplayGiftListener?) {
        clickListener = listener
    }

    fun getGiftPanelClickListener(): MultiplayGiftListener? {
        return clickListener
    }

    /**
     * Returns the package pager's gift while the package view is shown, otherwise the gift last
     * picked in the tab grids.
     */
    fun getGift(): Gift? {
        return if (mBinding.rootViewPager2.visibility == VISIBLE) {
            mBinding.rootViewPager2.packageGift
        } else currentGift
    }

    fun getCurrentGift(): Gift? {
        return currentGift
    }

    fun getONE_PAGER_MAX_COUNT(): Int {
        return maxPerPage
    }

    val packViewPager: PackageViewpager
        get() = mBinding.rootViewPager2

    val packageIsVisible: Boolean
        get() = mBinding.rootViewPager2.visibility == VISIBLE

    /**
     * Switches the panel to the package view: the label turns highlighted, every tab is dimmed and
     * the grid, dots and description are hidden.
     */
    private fun setupPackageClick() {
        mBinding.tvPackage.setOnClickListener {
            // Disabled so a second tap does nothing until a tab is chosen again, which re-enables
            // it.
            mBinding.tvPackage.isEnabled = false
            setTextColorRes(mBinding.tvPackage, R.color.color_efa109)
            // A fully transparent color hides the tab indicator without changing which tab the
            // TabLayout holds as selected.
            mBinding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"))
            resetTabColors()
            // Also fires clickListener.onFailed through setPanelVisible.
            setPanelVisible(false)
            PropManager.update = false
            packageSelected = true
            mBinding.rootViewPager2.visibility = VISIBLE
            // INVISIBLE rather than GONE keeps these views' space in the layout, so the panel
            // height does not jump.
            mBinding.rootViewPager.visibility = INVISIBLE
            mBinding.radioGroupMain.visibility = INVISIBLE
            mBinding.tvGiftContent.visibility = INVISIBLE
            RoomManager.getInstance().setGiftPanelType(1)
        }
    }

    /**
     * Dims the text of every custom tab view and clears its selected state; tabs without a custom
     * view are skipped.
     */
    private fun resetTabColors() {
        val count = mBinding.tabLayout.tabCount
        if (count > 0) {
            for (i in 0 until count) {
                val tabAt = mBinding.tabLayout.getTabAt(i)
                if (tabAt != null) {
                    val view = tabAt.customView as ViewGroup?
                    if (view != null) {
                        // The tab layout view_tab2 is expected to hold its label TextView as the
                        // second child.
                        val textView = view.getChildAt(1) as TextView
                        textView.setTextColor(Color.parseColor("#808080"))
                        view.isSelected = false
                        view.isEnabled = true
                    }
                }
            }
        }
    }

    private fun initPackageText() {
        setTextColorRes(mBinding.tvPackage, R.color.color_808080)
    }

    /**
     * Open so a subclass can change how a color resource is applied.
     */
    open fun setTextColorRes(textView: TextView, color: Int) {
        textView.setTextColor(resources.getColor(color))
    }

    /**
     * Colors the second tab's label without selecting it; needs setupTabs to have set the custom
     * views first.
     */
    fun highlightSecondTab() {
        val tabAt = mBinding.tabLayout.getTabAt(1)
        if (tabAt != null) {
            val view = tabAt.customView as ViewGroup?
            val textView = view!!.getChildAt(1) as TextView
            textView.setTextColor(Color.parseColor("#efa109"))
        }
    }

    /**
     * Each page gets the whole gift list plus its page index; GiftAdapter receives both, and item
     * clicks are routed back to this class.
     */
    private fun createGridPage(page: Int, gifts: List<Gift>?): RecyclerView {
        val pageView = RecyclerView(context)
        // Four columns, so a page of maxPerPage gifts fills two rows.
        pageView.layoutManager = GridLayoutManager(context, 4)
        pageView.isVerticalScrollBarEnabled = false
        val adapter = GiftAdapter(context, gifts, page)
        adapter.setHasStableIds(false)
        pageView.adapter = adapter
        adapter.setListener(this)
        return pageView
    }

    /**
     * After 800 ms, hides the update layout and clears PropManager.update; hiding also calls the
     * listener's onFailed.
     */
    fun scheduleUpdateReset() {
        mBinding.updateLayout.postDelayed({
            PropManager.update = false
            setPanelVisible(false)
        }, 800)
    }

    /**
     * Widens the dot of the given page to 10 dp, narrows all others to 5 dp, checks it and records
     * the page as currentPage.
     */
    private fun updateIndicator(page: Int) {
        val childCount = mBinding.radioGroupMain.childCount
        var selected: AppCompatRadioButton? = null
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val indicator = mBinding.radioGroupMain.getChildAt(i) as AppCompatRadioButton
                val params = indicator.layoutParams as LinearLayout.LayoutParams
                if (page == i) {
                    params.width = DisplayUtil.dpToPx(10f)
                    selected = indicator
                } else {
                    params.width = DisplayUtil.dpToPx(5f)
                }
                // The margin is in raw pixels, unlike the dp-converted widths.
                params.leftMargin = 10
                indicator.layoutParams = params
            }
        }
        selected?.isChecked = true
        currentPage = page
    }

    /**
     * Shows a given gift: finds the first tab whose id is in the gift's tab ids and whose list has
     * a gift with the same id, then selects it once layout is done.
     */
    fun selectGift(gift: Gift) {
        for (t in tabs!!.indices) {
            val tab = tabs!![t]
            // A tab can match by id without holding the gift; the search then moves on to the next
            // tab.
            if (gift.getTabIds().contains(tab.getTabid())) {
                selectedTab = t
                val gifts = giftsByTab!![tab]
                if (gifts != null) {
                    for (g in gifts.indices) {
                        if (gift.getGiftId() == gifts[g].getGiftId()) {
                            try {
                                // Copies of the loop indexes for the delayed block; selectedTab is
                                // set now, and the block reads it again when it runs.
                                val finalT: Int = t
                                val finalG: Int = g
                                // Wait for the pagers to be laid out before jumping to the gift
                                postDelayed({
                                    mBinding.rootViewPager.currentItem = selectedTab
                                    // For example the gift at index 13 lies on page 13 / 8 = 1 in
                                    // slot 13 % 8 = 5.
                                    currentPage = finalG / getONE_PAGER_MAX_COUNT()
                                    val finalPosition: Int =
                                        finalG % getONE_PAGER_MAX_COUNT()
                                    val vp: ViewPager = pagers.get(finalT) as ViewPager
                                    vp.currentItem = currentPage
                                    val adapter: HomeTabPagerAdapter =
                                        vp.adapter as HomeTabPagerAdapter
                                    // The page's child at the slot is the item view; if it is not
                                    // laid out yet the block stops without selecting anything.
                                    val view: View =
                                        ((adapter.getViews().get(currentPage)) as ViewGroup).getChildAt(
                                            finalPosition
                                        ) ?: return@postDelayed
                                    selectGiftItem(view, finalPosition, true)
                                }, 100)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Leaves after scheduling the first match, so only one delayed
                            // selection is ever posted per call.
                            return
                        }
                    }
                }
            }
        }
    }

    fun runPropUpdate(task: UpdateProp) {
        mBinding.rootViewPager2.updateGiftsFromProp(task)
    }

    /**
     * Entry point for the tab data: builds dots for the first tab, one inner pager per gift list
     * and then the tabs; tabList must list the map's keys in the same order.
     */
    fun setTabData(data: LinkedHashMap<HomeTab, List<Gift>>?, tabList: List<HomeTab>) {
        giftsByTab = data
        tabs = tabList
        val indicator = mBinding.radioGroupMain
        // Dots start for the first tab's list on page 0; setupTabs may then move to another tab,
        // whose dots the outer pager listener rebuilds.
        updateRadioGroup(indicator, if (data == null) null else data[tabList[0]], 0)
        if (data!!.size > 0) {
            for (i in data.keys.indices) {
                val gifts = data[tabList[i]]
                // Room type 0 marks the first gift of tab 1 as auto-selected, other room types the
                // first gift of tab 0, matching the tab setupTabs opens.
                if (RoomManager.getInstance().getRoomType() == 0) {
                    if (i == 1) {
                        gifts?.firstOrNull()?.isAutoSelect = true
                    }
                } else {
                    if (i == 0) {
                        gifts?.firstOrNull()?.isAutoSelect = true
                    }
                }
                // A null list adds no pager, so later indexes in pagers follow only the tabs that
                // had a list.
                addPager(gifts, false)
            }
        }
        // Needs pagers to be filled already, since the outer pager's adapter is built from it.
        setupTabs()
    }

    /**
     * Replaces the pages of the first tab's pager with grids built from giftList; setTabData must
     * have run so pagers[0] exists.
     */
    fun setCommonGiftAdapter(giftList: List<Gift>) {
        val vp = pagers[0] as ViewPager
        val pages: MutableList<ViewGroup> = ArrayList()
        // Rounds the page count up: for example 17 gifts give 17 / 8 = 2, plus one for the
        // remainder, so 3 pages.
        var total = giftList.size / maxPerPage
        if (giftList.size % maxPerPage != 0) {
            total++
        }
        if (total > 0) {
            for (i in 0 until total) {
                pages.add(createGridPage(i, giftList))
            }
        }
        vp.adapter = HomeTabPagerAdapter(pages, null)
        // Added alongside the updateIndicator listener that addPager already put on this pager.
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val selected = mBinding.radioGroupMain.getChildAt(position) as? AppCompatRadioButton ?: return
                val params = selected.layoutParams as LinearLayout.LayoutParams
                params.width = DisplayUtil.dpToPx(10f)
                params.leftMargin = 10
                selected.layoutParams = params
                // The old dot is shrunk only while currentPage still differs from position. It is
                // only overwritten at the end, so the old dot can be shrunk first.
                if (currentPage != position) {
                    val previous = mBinding.radioGroupMain.getChildAt(currentPage) as AppCompatRadioButton
                    val previousParams = previous.layoutParams as LinearLayout.LayoutParams
                    previousParams.width = DisplayUtil.dpToPx(5f)
                    previousParams.leftMargin = 10
                    previous.layoutParams = previousParams
                }
                selected.isChecked = true
                currentPage = position
            }
        })
    }

    /**
     * Builds one inner pager with a grid page for every group of maxPerPage gifts; a null list
     * adds nothing.
     */
    private fun addPager(gifts: List<Gift>?, first: Boolean) {
        if (gifts == null) return
        val vp = ViewPager(context)
        val pages: MutableList<ViewGroup> = ArrayList()
        var total = gifts.size / maxPerPage
        val left = gifts.size % maxPerPage
        if (left != 0) {
            total++
        }
        if (total > 0) {
            for (i in 0 until total) {
                pages.add(createGridPage(i, gifts))
            }
        }
        vp.adapter = HomeTabPagerAdapter(pages, null)
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateIndicator(position)
            }
        })
        // first puts the pager at index 0 instead of the end; setTabData always passes false.
        if (first) {
            pagers.add(0, vp)
        } else {
            pagers.add(vp)
        }
    }

    /**
     * Resizes the radio group to one dot per page of gifts and marks page as the current dot; page
     * must be below that page count.
     */
    private fun updateRadioGroup(indicator: RadioGroup, gifts: List<Gift>?, page: Int) {
        // An empty or null list leaves the existing dots untouched.
        if (gifts == null || gifts.isEmpty()) return
        var total = gifts.size / maxPerPage
        val left = gifts.size % maxPerPage
        if (left != 0) {
            total++
        }
        // Match the number of indicator dots to the number of pages
        val childCount = indicator.childCount
        // Surplus dots are removed at index total again and again, since each removal shifts the
        // next one down: for example 3 dots with 13 gifts (2 pages) removes index 2 once.
        if (childCount > total) {
            if (total < childCount) {
                for (i in total until childCount) {
                    // Missing dots are appended with the selector drawable and a 10 dp width,
                    // which the loop below corrects to 5 dp for pages not shown.
                    indicator.removeViewAt(total)
                }
            }
        } else if (childCount < total) {
            if (childCount < total) {
                for (i in childCount until total) {
                    val radioButton = AppCompatRadioButton(context)
                    val params: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                        DisplayUtil.dpToPx(10f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    (params as LinearLayout.LayoutParams).leftMargin = 10
                    radioButton.layoutParams = params
                    radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton)
                    indicator.addView(radioButton, i)
                }
            }
        }
        // Same sizing rule as updateIndicator: 10 dp for the given page, 5 dp for every other dot.
        val radioCount = indicator.childCount
        if (radioCount > 0) {
            for (i in 0 until radioCount) {
                val radioButton = indicator.getChildAt(i) as AppCompatRadioButton
                val params = radioButton.layoutParams as LinearLayout.LayoutParams
                if (page == i) {
                    params.width = DisplayUtil.dpToPx(10f)
                } else {
                    params.width = DisplayUtil.dpToPx(5f)
                }
                params.leftMargin = 10
                radioButton.layoutParams = params
            }
        }
        // Checking a button in a RadioGroup unchecks the others, so exactly one dot shows as
        // current.
        val selected = indicator.getChildAt(page) as AppCompatRadioButton
        selected.isChecked = true
    }

    /**
     * Links the TabLayout to the outer pager, installs tab and page listeners, gives each tab a
     * custom view and opens the starting tab for the room type.
     */
    @SuppressLint("InflateParams")
    private fun setupTabs() {
        // Tabs are created once the adapter is set below, since setupWithViewPager listens for
        // adapter changes; the listener added next may see tabs with no custom view yet, hence its
        // null checks.
        mBinding.tabLayout.setupWithViewPager(mBinding.rootViewPager)
        // Selecting or reselecting a tab restores the grid view and reports panel type 0; the
        // previous tab's label is dimmed on unselect.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.e("GiftTab", "onTabReselected")
                // After the package view is shown the TabLayout still holds its old tab as
                // selected, so tapping that tab arrives here as a reselect; this branch switches
                // back to the grids.
                if (packageSelected) {
                    packageSelected = false
                    setTextColorRes(mBinding.tvPackage, R.color.color_808080)
                    mBinding.tvPackage.isEnabled = true
                    tab?.select()
                    mBinding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#efa109"))
                    mBinding.rootViewPager2.visibility = GONE
                    mBinding.rootViewPager.visibility = VISIBLE
                    mBinding.radioGroupMain.visibility = VISIBLE
                    mBinding.tvGiftContent.visibility = VISIBLE
                }
                // Reselect always highlights the label, even if the package view was not open.
                val view = tab?.customView as ViewGroup?
                if (view != null) {
                    val textView = view.getChildAt(1) as TextView
                    textView.setTextColor(Color.parseColor("#efa109"))
                }
                RoomManager.getInstance().setGiftPanelType(0)
            }

            // Any real tab change hides the package pager and shows the grid, dots and
            // description, whatever was visible before.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTextColorRes(mBinding.tvPackage, R.color.color_808080)
                mBinding.tvPackage.isEnabled = true
                mBinding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#efa109"))
                mBinding.rootViewPager2.visibility = GONE
                mBinding.rootViewPager.visibility = VISIBLE
                mBinding.radioGroupMain.visibility = VISIBLE
                mBinding.tvGiftContent.visibility = VISIBLE
                val view = tab?.customView as ViewGroup?
                if (view != null) {
                    val textView = view.getChildAt(1) as TextView
                    textView.setTextColor(Color.parseColor("#efa109"))
                }
                RoomManager.getInstance().setGiftPanelType(0)
            }

            // Only dims the label; the visibility of the panels is left to the tab that gets
            // selected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView as ViewGroup?
                if (view != null) {
                    val textView = view.getChildAt(1) as TextView
                    textView.setTextColor(Color.parseColor("#808080"))
                }
                Log.e("GiftTab", "onTabUnselected")
            }
        })
        // Outer pages are the inner pagers themselves, titled by tabs.
        val adapter = HomeTabPagerAdapter(pagers, tabs)
        // Keeps up to five tabs on each side alive, so their inner pagers keep their page
        // positions when the user switches tabs.
        mBinding.rootViewPager.offscreenPageLimit = 5
        mBinding.rootViewPager.setAdapter(adapter)
        mBinding.rootViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // On a tab change the shared currentPage takes that tab's own inner page, and the dots
            // are rebuilt for its gift list.
            override fun onPageSelected(position: Int) {
                val vp = pagers.get(position) as ViewPager
                // For example returning to a tab left on page 2 sets currentPage to 2 and marks
                // the third dot.
                currentPage = vp.currentItem
                updateRadioGroup(mBinding.radioGroupMain, giftsByTab!![tabs!!.get(position)], currentPage)
                selectedTab = position
            }
        })
        // Replaces each tab's default view with view_tab2, showing the icon only when the tab has
        // an icon URL.
        for (i in 0 until tabs!!.size) {
            val tab = mBinding.tabLayout.getTabAt(i)
            if (tab != null) {
                val tabView: View =
                    LayoutInflater.from(context).inflate(R.layout.view_tab2, null)
                val iconUrl: String? = tabs?.get(i)?.getTabIcon()
                if (!TextUtils.isEmpty(iconUrl)) {
                    tabView.findViewById<PhotoView>(R.id.iv_gift_icon).visibility = VISIBLE
                    tabView.findViewById<PhotoView>(R.id.iv_gift_icon).setImage(iconUrl)
                } else {
                    tabView.findViewById<PhotoView>(R.id.iv_gift_icon).visibility = GONE
                }
                // Room type 0 gives the tab's inner view a 50 dp width, other room types 80 dp.
                if (RoomManager.getInstance().getRoomType() == 0) {
                    tabView.findViewById<View>(R.id.view).layoutParams.width =
                        DisplayUtil.dpToPx(50f)
                } else {
                    tabView.findViewById<View>(R.id.view).layoutParams.width =
                        DisplayUtil.dpToPx(80f)
                }
                tab.setCustomView(tabView)
            }
        }
        // Opens tab 1 for room type 0 and tab 0 otherwise, the same tab whose first gift
        // setTabData marked for auto-select.
        if (RoomManager.getInstance().getRoomType() == 0) {
            val tabAt = mBinding.tabLayout.getTabAt(1)
            if (tabAt != null) {
                val view = tabAt.customView as ViewGroup
                val textView = view.getChildAt(1) as TextView
                textView.setTextColor(Color.parseColor("#efa109"))
                tabAt.select()
            }
            mBinding.rootViewPager.currentItem = 1
        } else {
            val tabAt = mBinding.tabLayout.getTabAt(0)
            if (tabAt != null) {
                val view = tabAt.customView as ViewGroup
                val textView = view.getChildAt(1) as TextView
                textView.setTextColor(Color.parseColor("#efa109"))
                tabAt.select()
            }
            mBinding.rootViewPager.currentItem = 0
        }
    }

    /**
     * position is the slot within the grid page; selectGiftItem adds the current page offset.
     */
    override fun onItemClick(newItemView: View, position: Int) {
        selectGiftItem(newItemView, position, false)
    }

    fun refreshPackage() {
        mBinding.rootViewPager2.loadGifts()
    }

    /**
     * Marks a grid item as chosen and picks its send count; isAuto is true for calls from
     * selectGift and forces the first configured count.
     */
    @SuppressLint("SetTextI18n")
    fun selectGiftItem(newItemView: View, position: Int, isAuto: Boolean) {
        val gifts: List<Gift>? = giftsByTab!![tabs!![selectedTab]]
        val ONE_PAGER_MAX_COUNT: Int = getONE_PAGER_MAX_COUNT()
        // For example slot 3 on page 2 is gift 2 * 8 + 3 = 19; a slot past the end of the list on
        // the last page is ignored by the next check.
        val realPosition: Int = currentPage * ONE_PAGER_MAX_COUNT + position
        if (realPosition >= gifts!!.size) return
        val gift: Gift = gifts[realPosition]
        // Clicking another item undoes the previous one's enlarged look and restarts the count
        // cycle.
        if (selectedView != null && selectedView !== newItemView) {
            selectedView!!.findViewById<View>(R.id.tv_giftNum).visibility = INVISIBLE
            selectedView!!.findViewById<View>(R.id.iv_select).visibility = INVISIBLE
            // Reset here so a new item starts at the first count after the increment below.
            countIndex = 0
            val gridItemImg: PhotoView? =
                selectedView!!.findViewById(R.id.grid_item_img)
            val layoutParams = gridItemImg?.layoutParams
            layoutParams?.width = DisplayUtil.dpToPx(55f)
            layoutParams?.height = DisplayUtil.dpToPx(55f)
            gridItemImg?.layoutParams = layoutParams
            // currentGift still refers to the previously chosen gift at this point, so its hot
            // icon goes back on the old item.
            gridItemImg?.setImage(currentGift?.getHotIcon())
            selectedView!!.findViewById<View>(R.id.tv_gift_name).visibility = GONE
        }
        val giftNumView = newItemView.findViewById<TextView>(R.id.tv_giftNum)
        val imgSelect = newItemView.findViewById<ImageView>(R.id.iv_select)
        // The selection mark shows and animates on every click, including repeated clicks on the
        // same item.
        imgSelect.visibility = VISIBLE
        imgSelect.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_big))
        // Only a different gift changes the icon and enlarges it to 70 dp; repeat clicks leave the
        // image as it is.
        if (currentGift !== gift) {
            currentGift = gift
            val img = newItemView.findViewById<PhotoView>(R.id.grid_item_img)
            if (CommonUtils.isNotEmpty(currentGift?.getWebpIcon())) {
                img.setImage(currentGift?.getWebpIcon())
            }
            val params: ViewGroup.LayoutParams = img.layoutParams
            params.width = DisplayUtil.dpToPx(70f)
            params.height = DisplayUtil.dpToPx(70f)
            img.layoutParams = params
        }
        // Gifts of type 5 keep their name hidden.
        newItemView.findViewById<View>(R.id.tv_gift_name).visibility =
            if (currentGift?.getGiftType() != 5) VISIBLE else INVISIBLE
        val giftNums =
            ConfigManager.getInstance().extract(SwitchId.GIFT_NUM)
        // The GIFT_NUM config holds comma-separated counts; for example with three entries,
        // repeated clicks give indexes 1, 2, 3, 1 and so on.
        val numArr = giftNums.split(",").toTypedArray()
        // Repeated clicks cycle through the configured gift counts
        countIndex++
        if (countIndex > numArr.size) countIndex = 1
        // An automatic selection always starts at the first count, whatever the earlier clicks
        // were.
        if (isAuto) {
            countIndex = 1
        }
        // Only gifts of type below 2 use the configured counts; all others always send one.
        val count =
            if (gift.getGiftType() < 2) numArr[countIndex - 1].toInt() else 1
        giftNumView.visibility = VISIBLE
        giftNumView.text = "X$count"
        // The chosen count is stored on the shared Gift object, so it stays with the gift when it
        // is read again through getGift.
        gift.count = count
        mBinding.tvGiftContent.visibility = VISIBLE
        mBinding.tvGiftContent.text = gift.getContent()
        selectedView = newItemView
    }

    /**
     * Shows or hides the update layout; every hide, including the ones from the package click and
     * scheduleUpdateReset, calls the listener's onFailed.
     */
    fun setPanelVisible(visible: Boolean) {
        mBinding.updateLayout.visibility = if (visible) VISIBLE else GONE
        if (!visible) clickListener?.onFailed()
    }
}
