/*
 * Gift panel for a multi-seat video chat: it shows the seated anchors as possible gift recipients
 * and also has a single-user header with follow, user-card and down-mic buttons. Selection state
 * lives in the RoomManager singleton. Each handler here changes it and then refreshes the anchor
 * adapter and the all-mic icon. setAnchorList is the entry point for seat data: it drops empty
 * seats and brings RoomManager's send list in line with the all-mic tag. The constructor runs
 * resetView before bindClickListeners, so the all-mic tag already holds an Int before any handler
 * casts it.
 */
package com.zalveren.miaolive.ui.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.zalveren.miaolive.manager.FansManager
import com.zalveren.miaolive.manager.RoomManager
import com.zalveren.miaolive.model.FollowCode
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.multiplayervideo.adapter.GiftAnchorAdapter
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo
import com.zalveren.miaolive.util.ToastUtil

class ChatGiftPanelView : GiftPanelView {

    var giftAnchorListAdapter: GiftAnchorAdapter? = null
    /**
     * Seats with a real user, filled in place by setAnchorList. onAnchorItemClick and
     * toggleSelectAll index it directly.
     */
    var dataList: MutableList<VideoChatSeatInfo> = ArrayList()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // resetView sets the all-mic tag to 0 and builds the adapter; later `tag as Int` casts
        // rely on this.
        resetView()
        bindClickListeners()
    }

    private fun bindAnchorList() {
        // The send button is wired here, so every resetView call wires it again.
        mBinding.btnSend.setOnClickListener { onPickGiftClick(it) }

        val adapter = GiftAnchorAdapter(dataList)
        giftAnchorListAdapter = adapter
        mBinding.rvAnchor.apply {
            layoutManager = LinearLayoutManager(this@ChatGiftPanelView.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            this.adapter = adapter
        }
        giftAnchorListAdapter?.setOnItemClickListener { parent, view, info, position ->
            onAnchorItemClick(parent, view, info, position)
        }
    }

    private fun onPickGiftClick(view: View) {
        // This check runs first. In a room type other than 0, with gift target type 0 or 1 and no
        // seated anchor, it shows the no-anchor toast. Otherwise at least one selected user is
        // needed before the current gift goes to the listener.
        if (RoomManager.getInstance().getRoomType() != 0 && (RoomManager.getInstance().getGiftTargetType() == 0 ||
                RoomManager.getInstance().getGiftTargetType() == 1) && dataList.isEmpty()
        ) {
            ToastUtil.show(R.string.mic_no_anchor)
        } else if (RoomManager.getInstance().getSelectedUsers().isEmpty()) {
            ToastUtil.show(R.string.pelease_select_send_gift)
        } else {
            val giftTabViewPager = mBinding.giftTabViewPager
            giftTabViewPager.packageIsVisible
            giftPanelClickListener?.onGiftReceived(giftTabViewPager.getGift())
        }
    }

    private fun onAnchorItemClick(
        parent: ViewGroup,
        view: View,
        data: VideoChatSeatInfo,
        position: Int
    ) {
        // The user is read from dataList by position, not from the data argument.
        val user = dataList[position].user
        RoomManager.getInstance().selectUser(user)
        // The selected count has changed, so the all-mic icon is worked out again.
        updateAllMicState()
        giftAnchorListAdapter?.notifyDataSetChanged()
    }

    private fun onFollowClick(v: View) {
        // Follows the first target user, so the target list must not be empty. refreshRoomHeader
        // only shows this button after it has checked that.
        ApiService.setFollowing(RoomManager.getInstance().getTargetUsers()[0].idx, 1)
            .subscribe({ code -> onFollowSuccess(code) }
            ) { throwable -> onFollowError(throwable) }
    }

    private fun onFollowSuccess(code: FollowCode) {
    }

    private fun onFollowError(t: Throwable) {
        // Only a failure gives the user feedback; success does nothing here.
        ToastUtil.show(R.string.followedError)
    }

    private fun refreshAfterUpdate() {
        giftAnchorListAdapter?.notifyDataSetChanged()
        val giftTabViewPager = mBinding.giftTabViewPager
        // post runs the visibility check later on the view's message queue, after the current
        // work, instead of inside the update callback.
        post { updatePackageVisibility(giftTabViewPager) }
    }

    /**
     * The type label and the all-mic toggle are hidden while the package tab is showing.
     */
    private fun updatePackageVisibility(giftTabViewPager: GiftTabViewPager) {
        if (giftTabViewPager.packageIsVisible) {
            mBinding.tvType.setVisibility(GONE)
            mBinding.ivAllmic.setVisibility(GONE)
        } else {
            mBinding.tvType.setVisibility(VISIBLE)
            mBinding.ivAllmic.setVisibility(VISIBLE)
        }
    }

    private fun onToggleAllMicClick(v: View) {
        // With no seated anchor there is nothing to toggle, so it stops before changing any header
        // view or package mode.
        if (dataList.size <= 0) {
            ToastUtil.show(R.string.mic_no_anchor)
            return
        }

        mBinding.headerLayout.setVisibility(VISIBLE)
        mBinding.llGiftTager2.setVisibility(GONE)

        // Package mode follows the pager: 1 while the package tab is visible, 0 otherwise.
        if (mBinding.giftTabViewPager.packageIsVisible) {
            mBinding.ivAllmic.setVisibility(GONE)
            RoomManager.getInstance().setPackageMode(1)
        } else {
            mBinding.ivAllmic.setVisibility(VISIBLE)
            RoomManager.getInstance().setPackageMode(0)
        }
        giftAnchorListAdapter?.notifyDataSetChanged()
    }

    private fun onSelectAllClick(v: View) {
        toggleSelectAll()
    }

    private fun onBackClick(v: View) {
        giftPanelClickListener?.onEnd()
    }

    private fun onCloseClick(v: View) {
        giftPanelClickListener?.onReady()
    }

    private fun updateAllMicState() {
        // The all-mic state is only kept for gift target type 0.
        if (RoomManager.getInstance().getGiftTargetType() != 0) return

        val allmicView = mBinding.ivAllmic
        // With an empty list the tag just flips on each call, 0 to 1 or 1 to 0. Otherwise tag 1
        // means every seat is selected. For example, 3 seats and 3 selected give 1; 3 seats and 2
        // selected give 0.
        if (dataList.isEmpty()) {
            if (allmicView.tag as Int == 0) {
                allmicView.tag = 1
                allmicView.setImageResource(R.drawable.allmic_select)
                mBinding.tvType.setBackgroundResource(R.drawable.shape_gift_anchor_bg)
            } else {
                allmicView.tag = 0
                allmicView.setImageResource(R.drawable.allmic_unselect)
                mBinding.tvType.setBackgroundResource(R.drawable.shape_gift_anchor_bg2)
            }
        } else if (RoomManager.getInstance().getSelectedUsers().size == dataList.size) {
            allmicView.tag = 1
            allmicView.setImageResource(R.drawable.allmic_select)
            mBinding.tvType.setBackgroundResource(R.drawable.shape_gift_anchor_bg)
        } else {
            allmicView.tag = 0
            allmicView.setImageResource(R.drawable.allmic_unselect)
            mBinding.tvType.setBackgroundResource(R.drawable.shape_gift_anchor_bg2)
        }
    }

    private fun toggleSelectAll() {
        // Compares counts, not members. With 2 seats and 2 selected users it clears the selection.
        // With 1 selected it adds the users of both seats, and any duplicate is left to
        // addSelectedUser.
        if (RoomManager.getInstance().getSelectedUsers().size == dataList.size) {
            RoomManager.getInstance().getSelectedUsers().clear()
        } else {
            for (i in dataList.indices) {
                RoomManager.getInstance().addSelectedUser(dataList[i].user)
            }
        }
        updateAllMicState()
        giftAnchorListAdapter?.notifyDataSetChanged()
    }

    private fun bindClickListeners() {
        mBinding.viewClose.setOnClickListener { onToggleAllMicClick(it) }
        mBinding.ivAllmic.setOnClickListener { onSelectAllClick(it) }
        mBinding.btUserCard.setOnClickListener { onBackClick(it) }
        mBinding.btDownMic.setOnClickListener { onCloseClick(it) }
        mBinding.btFollow.setOnClickListener { onFollowClick(it) }
        // Registers refreshAfterUpdate as RoomManager's update callback, so updates from the
        // manager refresh this panel.
        RoomManager.getInstance().setOnUpdateListener { refreshAfterUpdate() }
    }

    fun refreshFollowState() {
        // The follow button only matters in single-user mode (target type 2). It is hidden once
        // the first target is already a fan.
        if (RoomManager.getInstance().getGiftTargetType() == 2) {
            val roomUser: RoomUser? = RoomManager.getInstance().getTargetUsers().firstOrNull()
            if (roomUser != null) {
                val isFan = FansManager.getInstance().isFan(roomUser.idx)
                mBinding.btFollow.setVisibility(if (isFan) GONE else VISIBLE)
            }
        }
    }

    fun resetView() {
        mBinding.ivAllmic.tag = 0
        bindAnchorList()
    }

    override fun refreshRoomHeader() {
        // Types 0 and 1 show the anchor-list header and type 2 shows the single-user header. Any
        // other value leaves the views as they are.
        when (RoomManager.getInstance().getGiftTargetType()) {
            0 -> {
                mBinding.headerLayout.setVisibility(VISIBLE)
                mBinding.llGiftTager2.setVisibility(GONE)
                giftAnchorListAdapter?.notifyDataSetChanged()
            }
            1 -> {
                mBinding.headerLayout.setVisibility(VISIBLE)
                mBinding.llGiftTager2.setVisibility(GONE)
                giftAnchorListAdapter?.notifyDataSetChanged()
            }
            2 -> {
                mBinding.headerLayout.setVisibility(GONE)
                mBinding.llGiftTager2.setVisibility(VISIBLE)
                giftAnchorListAdapter?.notifyDataSetChanged()
                // The headers have already been switched by this point, so an empty target list
                // leaves the old nickname and photo in place.
                if (RoomManager.getInstance().getTargetUsers().isEmpty()) return
                val roomUser = RoomManager.getInstance().getTargetUsers()[0]
                mBinding.tvNickname.text = roomUser.nickname
                mBinding.ivAnchor.setImage(roomUser.photo)

                // INVISIBLE keeps the header's layout space, while GONE above did not.
                mBinding.headerLayout.setVisibility(INVISIBLE)
                mBinding.llGiftTager2.setVisibility(VISIBLE)

                // When the target is the current user, down-mic shows only if that user holds a
                // seat, and follow and user card are hidden. For anyone else, follow shows only if
                // they are not yet a fan.
                if (roomUser.idx == User.get().idx) {
                    mBinding.btDownMic.setVisibility(if (dataList.any { it.user.idx == User.get().idx }) VISIBLE else GONE)
                    mBinding.btFollow.setVisibility(GONE)
                    mBinding.btUserCard.setVisibility(GONE)
                } else {
                    val isFan = FansManager.getInstance().isFan(roomUser.idx)
                    mBinding.btDownMic.setVisibility(GONE)
                    mBinding.btFollow.setVisibility(if (isFan) GONE else VISIBLE)
                    mBinding.btUserCard.setVisibility(VISIBLE)
                }
            }
            else -> Unit
        }
    }

    fun setAnchorList(list: List<VideoChatSeatInfo>) {
        dataList.clear()
        // Seats whose user idx is 0 are dropped. For example, 4 seats with 2 empty leave 2
        // entries.
        dataList.addAll(list.filter { it.user.idx != 0 })
        val currentTag = mBinding.ivAllmic.tag as Int
        // Tag 1 means all-mic is selected, so the send list is rebuilt with every seated user.
        if (currentTag == 1) {
            RoomManager.getInstance().getSendUserList()?.run {
                clear()
                for (i in dataList.indices) {
                    add(dataList[i].user)
                }
                giftAnchorListAdapter?.notifyDataSetChanged()
            }
        } else {
            // Otherwise the send list is trimmed: a user stays only if some seat's idx equals that
            // user's idx.
            RoomManager.getInstance().getSendUserList()?.run {
                // keep only the users that are still on a seat
                val filtered = filter { userInList -> dataList.any { seatInfo -> seatInfo.idx == userInList.idx } }
                clear()
                addAll(filtered)
                giftAnchorListAdapter?.notifyDataSetChanged()
            }
        }
        // In single-user mode the header depends on dataList (down-mic visibility), so it is
        // rebuilt.
        if (RoomManager.getInstance().getGiftTargetType() == 2) {
            refreshRoomHeader()
        }
    }
}
