/*
 * A gift panel that slides up from the bottom of a live room and lets the user pick and send
 * gifts. Gift tabs come from GiftManager's cache, chosen by the room type. If the cache is empty,
 * they are fetched once through ApiService. Either way they are handed to giftTabViewPager.
 * Showing and hiding animate the view's bottom margin. The send button and the end of the hide
 * animation report the chosen gift to the shared MultiplayGiftListener, which the view pager also
 * receives.
 */
package com.zalveren.miaolive.ui.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.GiftPanelBinding
import com.zalveren.miaolive.manager.GiftManager
import com.zalveren.miaolive.manager.RoomManager
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftList
import com.zalveren.miaolive.model.HomeTab
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.prop.PropGift
import com.zalveren.miaolive.model.prop.PropManager
import com.zalveren.miaolive.model.prop.UpdateProp
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.multiplayervideo.callback.MultiplayGiftListener
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.ToastUtil
import io.reactivex.disposables.Disposable

open class GiftPanelView : LinearLayout {

    lateinit var mBinding: GiftPanelBinding

    var tabList: List<HomeTab>? = null
    var giftMap: LinkedHashMap<HomeTab, List<Gift>>? = null
    var giftList: List<Gift>? = null
    var mDisposable: Disposable? = null
    var giftPanelClickListener: MultiplayGiftListener? = null
    var animator: ValueAnimator? = null

    private var packPanelShown = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot true, the inflated layout becomes this LinearLayout's child. This must
        // run before refreshUserInfo and bindClickListeners, since both read mBinding.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_room_gift_panel, this, true
        )

        refreshUserInfo()
        bindClickListeners()
    }

    fun showPanel() {
        // The local val shadows the animator field, so the running check in hidePanel only sees
        // hide animations. The margin rises from the negated converted height to 0.
        val animator = ValueAnimator.ofInt(-DisplayUtil.px2dp(height), 0)
        animator.duration = 200
        animator.addUpdateListener { onShowAnimationUpdate(it) }
        animator.addListener(object : AnimatorListenerAdapter() {
            // The view becomes visible only when the slide starts, so the panel stays in its
            // previous visibility until then.
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
            }

        })
        animator.start()

        // When PropManager reports an update, the prop panel is shown and its gifts are reloaded
        // each time the panel opens.
        if (PropManager.update) {
            mBinding.giftTabViewPager.setPanelVisible(true);
            mBinding.giftTabViewPager.mBinding.propPager.loadGifts()
        }
        if (packPanelShown) {
            mBinding.giftTabViewPager.scheduleUpdateReset()
        }
    }

    fun hidePanel() {
        // A second hide call while a hide animation is running does nothing, so only one end
        // callback fires per hide.
        if (animator?.isRunning != true) {
            animator = ValueAnimator.ofInt(0, -DisplayUtil.px2dp(height))
            animator?.duration = 200
            animator?.addUpdateListener { onHideAnimationUpdate(it) }
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Listeners hear about the hide only after the slide finishes, and they get
                    // the view pager's current gift.
                    visibility = View.GONE
                    giftPanelClickListener?.onPanelHidden(mBinding.giftTabViewPager.getCurrentGift())
                }
            })
            animator?.start()
        }
    }

    private fun onHideAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        setBottomMargin(value)
    }

    private fun onShowAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        setBottomMargin(value)
    }

    fun refreshUserInfo() {
        loadGifts()
        mBinding.tvCash.text = User.get().cash.toString()
        mBinding.giftTabViewPager.setPanelVisible(PropManager.update);
    }

    private fun loadGifts() {
        val giftManager =
            GiftManager.getInstance(context)
        val roomType = RoomManager.getInstance().roomType
        // Room type 0 shows every tab with the tab strip visible. Any other type gets a map built
        // for that type, and its key order becomes the tab order with the strip hidden.
        if (roomType == 0) {
            tabList = giftManager.getTabs(true)
            giftMap = giftManager.giftTabMap
            mBinding.setTabsVisible(true)
        } else {
            giftMap = giftManager.getGiftsByType(roomType)
            tabList = giftMap?.keys?.toList()
            mBinding.setTabsVisible(false)

        }
        giftList = giftManager.getGifts()
        // A null or empty map or tab list triggers a network fetch, whose result arrives later
        // through onGiftListLoaded; otherwise the cached tabs are pushed to the view pager at
        // once.
        if (giftMap == null || giftMap?.size == 0 || tabList == null || tabList?.size == 0) {
            requestGiftList()
        } else {
            updateTabs()
        }
    }


    private fun bindClickListeners() {
        mBinding.viewClose.setOnClickListener { onCloseClick(it) }
        mBinding.btnSend.setOnClickListener { onSendClick(it) }
    }

    private fun onCloseClick(view: View) {
        giftPanelClickListener?.onCancel()
    }

    private fun onSendClick(it: View) {
        // Nothing reaches the listener unless RoomManager holds at least one selected gift.
        if (RoomManager.getInstance().selectedGifts.size == 0) {
            ToastUtil.show(R.string.pelease_select_send_gift)
            return
        }
        giftPanelClickListener?.onGiftReceived(mBinding.giftTabViewPager.getGift())
    }

    fun updateTabs() {
        // This runs only when tabList is non-null; giftMap is passed as-is and may still be null.
        tabList?.run {
            mBinding.giftTabViewPager.setTabData(giftMap, this)
        }
    }

    fun isPanelVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    fun onPause() {
        mBinding.giftTabViewPager.refreshPackage()

    }

    private fun requestGiftList() {
        // The subscription is kept in mDisposable, and the result is handled in onGiftListLoaded.
        mDisposable =
            ApiService.getGiftList().subscribe { giftTabList -> onGiftListLoaded(giftTabList) }
    }

    private fun onGiftListLoaded(g: GiftList) {
        giftList = g.giftList

        // Each room type reads its own tab list from the response. For a type other than 0, 1 or
        // 2, giftMap keeps its previous value.
        when (RoomManager.getInstance().roomType) {
            0 -> {
                val tabList = g.tabList
                giftMap = GiftManager.getInstance(context)
                    .getGiftsByTab(tabList, giftList)
            }
            1-> {
                val tabList = g.jyTabList
                giftMap = GiftManager.getInstance(context)
                    .getGiftsByTabList(giftList, tabList, 1)
            }
            2-> {
                val tabList = g.voiceTabList
                giftMap = GiftManager.getInstance(context)
                    .getGiftsByTabList(giftList, tabList, 2)
            }
        }
        // Tabs are rebuilt from the map keys, so their order follows the map's insertion order.
        tabList = giftMap?.keys?.toList()
        updateTabs()
    }

    fun addToCommonGifts(gifts: Gift?) {
        // Tab id -100 marks the common-gifts tab, which must be the first tab
        if (gifts?.tabid == -100 || (tabList?.get(0)?.tabid ?: -100) != -100) {
            return
        }
        // A clone is stored, so retagging its tabid to -100 leaves the caller's gift unchanged.
        val gift = gifts?.clone() ?: return
        gift.tabid = -100
        // The list inside giftMap is changed in place, so the map itself holds the updated common
        // gifts.
        val commonGifts = giftMap?.get(tabList?.get(0)) as MutableList<Gift>?
        if (commonGifts == null) return
        commonGifts.let {
            if (it.size == 0) {
                it.add(gift)
            } else {
                // The list works as a most-recent-first list of at most 8. With [a..h], sending e
                // gives [e,a,b,c,d,f,g,h], and sending a new x gives [x,a..g] because h is dropped
                // at index 8.
                if (it.contains(gift)) {
                    it.remove(gift)
                }
                it.add(0, gift)
                if (it.size > 8) it.removeAt(8)
            }
        }
        // When the common tab is selected, the adapter is not reset.
        if (mBinding.giftTabViewPager.mBinding.tabLayout.selectedTabPosition == 0) return
        mBinding.giftTabViewPager.setCommonGiftAdapter(commonGifts)
    }

    fun release() {
        mBinding.giftTabViewPager.highlightSecondTab()
    }


    fun setBottomMargin(bottomMargin: Int) {
        // This assumes the parent supplies MarginLayoutParams. Reassigning layoutParams is what
        // makes the new margin take effect.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        layoutParams = params
    }

    fun setOnGiftListener(listener: MultiplayGiftListener?) {
        giftPanelClickListener = listener
        // The pager receives the same listener, so callbacks can come from both views.
        mBinding.giftTabViewPager.setGiftPanelClickListener(listener)
    }


    fun setCash(cash: Long?) {
        mBinding.tvCash.text = cash.toString()
    }

    fun playGiftEffect(gift: Gift) {
        mBinding.giftTabViewPager.selectGift(gift)
    }

    fun showPropModel(task: PropGift.PropModel) {
        // The prop panel is hidden only when this panel is visible and packPanelShown is set. In
        // every other case it is shown before the prop is delivered.
        if (isPanelVisible() && packPanelShown) {
            mBinding.giftTabViewPager.setPanelVisible(false);
        } else {
            mBinding.giftTabViewPager.setPanelVisible(true);
        }
        mBinding.giftTabViewPager.packViewPager.onPropReceived(task)

    }

    fun updateProp(task: UpdateProp) {
        mBinding.giftTabViewPager.runPropUpdate(task)
    }

    open fun refreshRoomHeader() {
        mBinding.headerLayout.background = resources.getDrawable(R.color.gray_40)
        // The nickname comes from the first room user, which is cast to RoomUser. With no users,
        // the old text stays.
        if (RoomManager.getInstance().roomUsers.size > 0) {
            mBinding.tvNickname.text =
                (RoomManager.getInstance().roomUsers.get(0) as RoomUser).nickname
        }
    }
}
