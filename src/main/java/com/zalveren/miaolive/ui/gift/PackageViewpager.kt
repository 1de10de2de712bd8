/*
 * Shows the user's package items as a paged grid inside this LinearLayout. The package list is
 * fetched from ApiService, items with a num of 0 are dropped, and the rest go into propGiftList;
 * one four-column RecyclerView page is built per eight items, in a ViewPager with a RadioGroup
 * page indicator. A tap selects a gift, enlarges its icon, and steps through quantities from the
 * GIFT_NUM switch config, capped at the owned num. onPropReceived and updateGiftsFromProp change
 * propGiftList in place and push it to the page adapters, rebuilding pages only when needed. The
 * click listener and the update methods share currentPage, selectedGift, selectedView and
 * clickPropCount.
 */
package com.zalveren.miaolive.ui.gift

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.AbstractTabPagerBinding
import com.zalveren.miaolive.manager.ConfigManager
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftList
import com.zalveren.miaolive.model.SwitchId
import com.zalveren.miaolive.model.prop.PropGift
import com.zalveren.miaolive.model.prop.PropManager
import com.zalveren.miaolive.model.prop.UpdateProp
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.view.PhotoView
import com.zalveren.miaolive.util.CommonUtils
import com.zalveren.miaolive.util.DisplayUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PackageViewpager : LinearLayout {
    private val compositeDisposable = CompositeDisposable()

    /**
     * Index of the visible page. refreshPager resets it to 0 and the page listener updates it; the
     * click listener uses it to turn a position within a page into a propGiftList index.
     */
    private var currentPage: Int = 0

    /**
     * Items with this id are kept on updates only while num > 0, are never auto-selected, and a
     * tap on one shows no quantity or title.
     */
    private val lockedGiftId = 99

    /**
     * Items per page. The page count is the ceiling of size / pageSize, so 17 items give 3 pages.
     */
    private val pageSize = 8

    lateinit var mBinding: AbstractTabPagerBinding

    private var disposable: Disposable? = null

    private val pageAdapters = ArrayList<GiftPackageAdapter>()
    private val propGiftList = ArrayList<Gift>()
    private var selectedView: View? = null
    /**
     * One-based index into the GIFT_NUM list for the quantity last shown; 0 makes the next tap
     * start at the first entry.
     */
    private var clickPropCount = 0
    private var selectedGift: Gift? = null
    /**
     * Starts at 0, so the first refreshGiftsIfStale call always runs.
     */
    private var lastRefreshTime = 0L

    val ONE_PAGER_MAX_COUNT: Int
        get() = pageSize

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the layout and starts the network load at once, so every new instance issues its
     * own package request.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        initView()
        loadGifts()
    }

    private fun initView() {
        // Attaching to this puts the binding's views under this layout, which lets refreshPager
        // find package_viewpager with findViewById.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.package_viewpager,
            this, true
        )
    }

    /**
     * Makes the RadioGroup hold one button per page, sets the button at radioButtonIndex to 10dp
     * wide and the rest to 5dp, then checks it. On a null or empty list nothing changes, so the
     * old buttons stay.
     */
    private fun updateIndicator(tabView: RadioGroup, giftList: List<Gift>?, radioButtonIndex: Int) {
        if (!giftList.isNullOrEmpty()) {
            var pageCount = giftList.size / pageSize
            if (giftList.size % pageSize != 0) {
                pageCount++
            }
            val radioSize = tabView.childCount
            if (radioSize > pageCount) {
                if (pageCount < radioSize) {
                    // Removing at index pageCount again and again drops the extra buttons from the
                    // end; with 5 buttons and 3 pages, i runs over 4..5, so index 3 is removed
                    // twice.
                    for (i in pageCount + 1..radioSize) {
                        tabView.removeViewAt(pageCount)
                    }
                }
            } else if (radioSize < pageCount) {
                // With 1 button and 3 pages, i runs over 2..3 and the new buttons are added at
                // index 1 and then 2, which appends them.
                for (i in radioSize + 1..pageCount) {
                    var radio = AppCompatRadioButton(context)
                    val params = LayoutParams(
                        DisplayUtil.dpToPx(10f),
                        LayoutParams.WRAP_CONTENT
                    )
                    // The margin is in raw pixels, while the width goes through dpToPx.
                    params.leftMargin = 10
                    radio.layoutParams = params
                    radio.setButtonDrawable(R.drawable.selector_gift_radiobutton)
                    tabView.addView(radio, i - 1)
                }

            }
            for (i in 0 until tabView.childCount) {
                val radio = tabView.getChildAt(i) as RadioButton
                val params = radio.layoutParams as LayoutParams
                if (radioButtonIndex == i) {
                    params.width = DisplayUtil.dpToPx(10f)

                } else {
                    params.width = DisplayUtil.dpToPx(5f)
                }
                params.leftMargin = 10
                radio.layoutParams = params
            }
            // radioButtonIndex must be below the child count; refreshPager passes 0.
            val radio = tabView.getChildAt(radioButtonIndex) as RadioButton
            radio.isChecked = true
        }
    }


    /**
     * Rebuilds every page from propGiftList. pageAdapters is cleared first because createPageView
     * adds the adapter of each new page to it.
     */
    private fun refreshPager() {
        currentPage = 0
        var tabView = mBinding.tabGroup
        updateIndicator(tabView, propGiftList, 0)
        pageAdapters.clear()
        val viewPager = findViewById<ViewPager>(R.id.package_viewpager)
        val mList = ArrayList<ViewGroup>()
        var pageCount = propGiftList.size / pageSize
        if (propGiftList.size % pageSize != 0) {
            pageCount++
        }
        for (i in 0 until pageCount){
            val view = createPageView(i, propGiftList)
            mList.add(view)
        }
        val mAdapter = HomeTabPagerAdapter(mList, null)
        viewPager.adapter = mAdapter

        // Clearing first keeps repeated refreshes from stacking one listener per rebuild.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                val mRadio = mBinding.tabGroup.getChildAt(i) as RadioButton
                var params = mRadio.layoutParams as LayoutParams
                params.width = DisplayUtil.dpToPx(10f)
                params.leftMargin = 10
                mRadio.layoutParams = params

                // The old button is looked up through currentPage before currentPage is set to i
                // below, so this order is required.
                val oldRadio = mBinding.tabGroup.getChildAt(currentPage) as RadioButton
                var oldP = oldRadio.layoutParams as LayoutParams
                oldP.width = DisplayUtil.dpToPx(5f)
                oldP.leftMargin = 10
                oldRadio.layoutParams = oldP

                mRadio.isChecked = true
                currentPage = i
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun createPageView(index: Int, giftList: List<Gift>): RecyclerView {
        val mView = RecyclerView(context)
        val manager = GridLayoutManager(context, 4)
        mView.layoutManager = manager
        mView.isVerticalScrollBarEnabled = false
        val adapter = GiftPackageAdapter(context, giftList, index)
        mView.adapter = adapter
        pageAdapters.add(adapter)
        adapter.setListener { view, position ->

            if (!CommonUtils.isListNotEmpty(propGiftList)) return@setListener
            // Reverts the previously tapped cell: hides its count and tick, shrinks the icon back
            // to 55dp and hides its price. selectedGift still holds the old gift at this point, so
            // that cell gets its hotIcon back.
            if (selectedView != null && selectedView !== view) {
                selectedView!!.findViewById<View>(R.id.tv_giftNum).visibility = View.INVISIBLE
                selectedView!!.findViewById<View>(R.id.iv_select).visibility = View.INVISIBLE
                clickPropCount = 0

                val img = selectedView!!.findViewById<PhotoView>(R.id.grid_item_img)
                val params: ViewGroup.LayoutParams = img.layoutParams
                params.width = DisplayUtil.dpToPx(55f)
                params.height = DisplayUtil.dpToPx(55f)
                img.layoutParams = params

                img.setImage(selectedGift?.hotIcon)

                selectedView!!.findViewById<View>(R.id.grid_item_price).visibility = View.GONE

            }

            val num = view.findViewById<TextView>(R.id.tv_giftNum)

            val tick = view.findViewById<ImageView>(R.id.iv_select)
            tick.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(context, R.anim.scale_big)
            tick.startAnimation(anim)

            // Maps the tap to a list index through the visible page, e.g. page 1, position 3 gives
            // 1 * 8 + 3 = 11.
            val clickPosition = currentPage * pageSize + position
            if (clickPosition >= propGiftList.size)
                return@setListener
            val selectGift = propGiftList[clickPosition]

            // A repeat tap on the selected gift skips the restyling and only advances the quantity
            // below.
            if (selectedGift === selectGift) {


            } else {
                selectGift.isSelect = true
                if (selectedGift != null) {
                    selectedGift!!.isSelect = false
                }
                selectedGift = selectGift
                view.findViewById<View>(R.id.grid_item_price).visibility = View.VISIBLE


                val img =view.findViewById<View>(R.id.grid_item_img) as PhotoView
                // The image is replaced only when webpIcon is non-empty; otherwise the cell keeps
                // its current image.
                if (CommonUtils.isStringNotEmpty(selectedGift?.webpIcon))
                img.setImage( selectedGift?.webpIcon)

                val params: ViewGroup.LayoutParams = img.layoutParams
                params.width = DisplayUtil.dpToPx(70f)
                params.height = DisplayUtil.dpToPx(70f)
                img.layoutParams = params
            }
            selectedView = view
            if (propGiftList[currentPage*pageSize+position].giftId != lockedGiftId) {
                val value = ConfigManager.getInstance()
                    .getSwitchData(SwitchId.GIFT_NUM)
                // GIFT_NUM is read as comma-separated integers, and each tap moves to the next
                // one. With "1,10,66" and num 20, taps show X1, then X10, then 66 is capped to X20
                // and the index goes back to 0, so the next tap shows X1 again.
                val nums =
                    value.split(",").toTypedArray()
                clickPropCount += 1
                if (clickPropCount > nums.size) {
                    clickPropCount = 1
                }
                var giftNum = nums[clickPropCount - 1].toInt()
                if (selectedGift != null && giftNum >= selectedGift!!.num) {
                    giftNum = selectedGift!!.num
                    clickPropCount = 0
                }
                num.visibility = View.VISIBLE
                num.text = "X$giftNum"
                // The chosen quantity is stored on the gift, where packageGift callers can read
                // it.
                selectGift.count = giftNum
                mBinding.titleText.visibility = View.VISIBLE
                mBinding.titleText.text = selectGift.content
            }
        }

        return mView
    }

    fun loadGifts() {
        // Any earlier request is cancelled first, so only the newest response fills the list. The
        // error handler is empty, so a failed request leaves propGiftList unchanged.
        CommonUtils.disposeAll(disposable)
        disposable = ApiService.getMyPackage()
            .map { giftList: GiftList ->
                val propList = ArrayList<Gift>()
                for (i in 0 until giftList.giftList.size) {
                    if ((giftList.giftList[i] as Gift).num != 0) {
                        var gift = (giftList.giftList[i] as Gift)
                        gift.isPackageGift = true
                        propList.add(gift)
                    }
                    // This checks the first raw entry before any filtering, so the flag is set on
                    // it whether or not its num is 0.
                    if (i == 0 && (giftList.giftList[0] as Gift).giftId != lockedGiftId) { //第一个道具不是 lockedGiftId 时默认选中
                        (giftList.giftList[0] as Gift).isAutoSelect = true
                    }
                }
                propList
            }
            .subscribe({ gift ->
                propGiftList.clear()
                propGiftList.addAll(gift)
                // The stale check runs before the pages are rebuilt from the new list.
                refreshGiftsIfStale()
                refreshPager()
            }, { })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing on detach stops a late response from updating views that are no longer shown.
        CommonUtils.disposeAll(disposable)
    }

    /**
     * Adds the received number to the first gift with a matching id and pushes the list to the
     * adapters. An id that is not in the list triggers a full reload instead.
     */
    fun onPropReceived(propModel: PropGift.PropModel) {
        var exist = false
        for (i in propGiftList) {
            if (i.giftId == propModel.id) {
                i.num = i.num + propModel.number
                exist = true
                break
            }
        }
        if (!exist) {
            loadGifts()
        } else {
            clearSelection();
        }
    }

    /**
     * Replaces counts with the ones in the update while keeping the order of propGiftList. Items
     * with lockedGiftId stay when num > 0; any other item stays only when its id appears in the
     * update with a non-zero num. Ids that appear only in the update are not added.
     */
    fun updateGiftsFromProp(prop: UpdateProp?) {
        if (prop != null && prop.propItemModels != null && prop.propItemModels.size != 0) {
            val temp: MutableList<Gift> = ArrayList()
            loop@ for (g in propGiftList) {
                if (g.giftId == lockedGiftId && g.num > 0) {
                    temp.add(g)
                } else {
                    for (p in prop.propItemModels) {
                        if (g.giftId == p.id && g.giftId != lockedGiftId) {
                            g.num = p.num
                            if (g.num != 0) {
                                temp.add(g)
                            }
                            continue@loop
                        }
                    }
                }
            }
            // The size before replacement decides both the auto-select and the rebuild below.
            val lastSize = propGiftList.size
            propGiftList.clear()
            propGiftList.addAll(temp)
            dropMissingSelection()
            if (CommonUtils.isListNotEmpty(propGiftList)) {
                // The first item is preselected only when the item count changed and that item is
                // not the locked id.
                if (lastSize != propGiftList.size && propGiftList[0].giftId != lockedGiftId) {
                    propGiftList[0].isAutoSelect = true
                    propGiftList[0].isSelect = true
                    clickPropCount = 0 //由于已经自动选定一次，点击后第一次个数需归零
                }
            }
            // Compares page counts by ceiling division. Going from 9 to 8 items gives 2 pages
            // against 1, so the pages are rebuilt; going from 7 to 6 stays at 1 page, so only the
            // adapters get the new list.
            if ((lastSize + pageSize - 1) / pageSize != (propGiftList.size + pageSize - 1) / pageSize) {
                refreshPager()
            }
            // This runs after any rebuild, so it reaches the current set of page adapters.
            bindItemClicks()
        } else { //UpdateProp 为空或 size == 0

            // With an empty update, only the first locked-id item with num > 0 survives.
            var temp: Gift? = null
            for (g in propGiftList) {
                if (g.giftId == lockedGiftId && g.num > 0) {
                    temp = g
                    break
                }
            }
            mBinding.titleText.visibility = View.GONE
            propGiftList.clear()
            if (temp != null) {
                propGiftList.add(temp)
            }
            dropMissingSelection()
            clearSelection()
        }
    }

    /**
     * Clears the title and pushes the list to every page adapter; selectedGift and clickPropCount
     * are left as they are.
     */
    private fun clearSelection() {
        mBinding.titleText.text=""
        mBinding.titleText.visibility = View.GONE
        for (i in pageAdapters) {
            i.setGifts(propGiftList)
        }
    }

    private fun dropMissingSelection() {
        // The check uses identity, so the selection survives as long as the same Gift object is
        // still in the list.
        if (propGiftList.none { it === selectedGift }) {
            selectedGift = null
            selectedView = null
        }
    }

    private fun bindItemClicks() {
        for (i in pageAdapters) {
            i.setGifts(propGiftList)
            // Every adapter's item-click callback reapplies the current quantity through
            // restoreSelectedView.
            i.setOnItemClickListener { view -> restoreSelectedView(view) }
        }
        if (propGiftList.size == 0) {
            mBinding.titleText.text = ""
            mBinding.titleText.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun restoreSelectedView(view: View?) {
        if (view == null || selectedGift == null) return
        selectedView = view
        val value = ConfigManager.getInstance()
            .getSwitchData(SwitchId.GIFT_NUM)
        val nums =
            value.split(",").toTypedArray()
        if (clickPropCount == 0) return
        var giftNum = nums[clickPropCount - 1].toInt()
        if (giftNum >= selectedGift!!.num) {
            giftNum = selectedGift!!.num
            clickPropCount = 0
        }
        val tvNum = view.findViewById<TextView>(R.id.tv_giftNum)
        tvNum.visibility = View.VISIBLE
        tvNum.text = "X$giftNum"

        val tick = view.findViewById<ImageView>(R.id.iv_select)
        tick.visibility = View.VISIBLE
        selectedGift!!.count = giftNum
    }

    // 距上次刷新超过半小时才重新初始化礼物数据
    private fun refreshGiftsIfStale() {
        val time = System.currentTimeMillis()
        // 0.5 * 60 * 60 * 1000 is 1,800,000 ms; when more time than that has passed, the
        // PropManager gift data is initialised again and the time is recorded.
        if (time - lastRefreshTime > 0.5 * 60 * 60 * 1000) {
            PropManager.getPropManager(context).initGiftData()
            lastRefreshTime = time
        }
    }

    /**
     * Returns the selected gift, whose count holds the last chosen quantity, or null when nothing
     * is selected.
     */
    val packageGift: Gift?
        get() = selectedGift

}
