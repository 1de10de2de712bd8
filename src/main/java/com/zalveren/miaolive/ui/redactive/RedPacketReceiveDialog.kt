/*
 * Shows the result of opening a red packet and lets the user switch between that result and the
 * list of members who claimed it. `newInstance` stores the open info and sender name in the
 * arguments, and `onCreateView` reads them back. `onViewCreated` picks the first layout from
 * `nCash`, wires the click handlers and starts the detail request. The request fills the shared
 * `members` list and the `luckInfo` field, which the title and the member list then read.
 * `onReceiveClick` and `onCheckClick` toggle the same four views back and forth.
 */
package com.zalveren.miaolive.ui.redactive

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.databinding.DialogRedPacketReceiveBinding
import com.zalveren.miaolive.manager.ConfigManager
import com.zalveren.miaolive.manager.GiftManager
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.RedPacketLuck
import com.zalveren.miaolive.model.RedPacketOpen
import com.zalveren.miaolive.model.SwitchId
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.adapter.RedPacketMemberAdapter
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.StringUtil
import com.zalveren.miaolive.util.dpToPixels
import com.zalveren.miaolive.util.loadImage

/**
 * <pre>
 *     描述：红包抢夺、领取结果界面
 * <pre/>
 */
class RedPacketReceiveDialog : BaseDialogFragment() {
    /**
     * Comes from the arguments. Its `nCash` decides whether the header, the footer or the member
     * list is shown.
     */
    private var redPacketOpen: RedPacketOpen? = null
    /**
     * Stays null until `onLuckLoaded` runs. Until then the title falls back to a cash value of 0
     * and null counts.
     */
    private var luckInfo: RedPacketLuck? = null
    private var senderName: String? = null
    /**
     * The adapter receives this same list instance, so adding to it and then calling
     * `notifyDataSetChanged` updates the member list.
     */
    private val members: MutableList<RedPacketLuck.MemberLuck> = mutableListOf()

    private lateinit var memberAdapter: RedPacketMemberAdapter
    private lateinit var binding: DialogRedPacketReceiveBinding

    /**
     * Taken from the activity-scoped provider, so it is the same `RoomViewModel` the host activity
     * holds. It supplies the anchor that gifts are sent to.
     */
    lateinit var room: RoomViewModel

    //请求红包详情
    private fun requestLuck() {
        // `lifeOnMain` ties the request to this dialog's lifecycle and delivers the result on the
        // main thread.
        addDisposable(
            ApiService.getRedPacketLuck(redPacketOpen?.nRedId).lifeOnMain(this)
                .subscribe({ result -> onLuckLoaded(result) }, { })
        )
    }

    private fun onLuckLoaded(result: RedPacketLuck?) {
        luckInfo = result

        // Appends the claimed entries; a null list adds nothing.
        members.addAll(luckInfo?.list ?: emptyList());
        // Passes the total packet count, or 0 when the result is missing.
        memberAdapter.markHottest(luckInfo?.result?.redCount ?: 0);
        memberAdapter.notifyDataSetChanged();

        // The title is refreshed only while the list is showing, so it does not overwrite the
        // check tip. For example, `redCount` 10, formatted cash and `remainNum` 3 fill the
        // string's three arguments in that order.
        if (binding.rcvRedCheck.isVisible) {
            val amount = StringUtil.formatCash(context, luckInfo?.result?.redCash ?: 0)
            val totalNum = luckInfo?.result?.redCount
            val remainCount = luckInfo?.result?.remainNum
            binding.titleText.text = context?.getString(
                R.string.red_active_receive_state,
                totalNum,
                amount,
                remainCount
            )
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    //礼物信息有可能为空
    private fun onSendGiftClick(gift: Gift?, view: View) {
        // When the configured gift was not found, tapping does nothing.
        gift?.let {
            BaseSocket.getInstance().sendGift(room.watchAnchorId, it.giftId, 1, it.giftType, 0, 1)
        }
    }

    private fun onReceiveClick(view: View) {
        // Hides both result layouts and shows the member list, with the avatar as the way back.
        binding.headerLayout.isVisible = false
        binding.footerLayout.isVisible = false
        binding.avatarView.isVisible = true
        binding.rcvRedCheck.isVisible = true

        val amount = StringUtil.formatCash(context, luckInfo?.result?.redCash ?: 0)
        val totalNum = luckInfo?.result?.redCount
        val remainCount = luckInfo?.result?.remainNum
        binding.titleText.text = context?.getString(
            R.string.red_active_receive_state,
            totalNum,
            amount,
            remainCount
        )
    }

    /**
     * Returns from the list to the result view. Here a null `nCash` counts as 0, so it shows the
     * footer, unlike the list-only branch in `onViewCreated`.
     */
    private fun onCheckClick(view: View) {
        binding.avatarView.isVisible = false
        binding.rcvRedCheck.isVisible = false
        binding.titleText.text = context?.getString(R.string.red_tip_check)

        if ((redPacketOpen?.nCash ?: 0) > 0) {
            binding.headerLayout.isVisible = true
            binding.footerLayout.isVisible = false
        } else {
            binding.headerLayout.isVisible = false
            binding.footerLayout.isVisible = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_red_packet_receive,
            container, false)
        // Yields null when the arguments or the key are absent.
        redPacketOpen = arguments?.getSerializable(Factory.getOpenInfoKey()) as RedPacketOpen?
        senderName = arguments?.getString(Factory.getSenderNameKey())

        room = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The sizes 302 by 352 dp are converted to pixels and applied on each start, once the
        // dialog window exists.
        configureWindow(Gravity.CENTER, 302.dpToPixels(), 352.dpToPixels())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avatarView.isVisible = false
        binding.rcvRedCheck.isVisible = false

        binding.rcvRedCheck.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Must be created before `requestLuck` runs, because `onLuckLoaded` uses `memberAdapter`.
        memberAdapter = RedPacketMemberAdapter(context, members)
        binding.rcvRedCheck.adapter = memberAdapter
        // Keeps at most five characters of the sender name.
        val nickName = StringUtil.truncate(senderName, 5)
        binding.extraText.text = "${nickName}的红包"

        // The gift id comes from the switch config and is parsed with `toInt`. `gift` may be null
        // if the manager has no gift with that id.
        val giftId = ConfigManager.getInstance().getSwitchData(SwitchId.GIFT_SEND)
        val gift = GiftManager.getInstance(context).getGiftById(giftId.toInt())

        // A null `nCash` maps to -1. For example, 50 shows the header with "50", 0 shows the
        // footer, and null shows only the list with an empty title.
        val type = redPacketOpen?.nCash ?: -1
        if (type > 0) {
            //抢到金币
            binding.headerLayout.isVisible = true
            binding.footerLayout.isVisible = false

            binding.countText.text = redPacketOpen?.nCash.toString();
            gift?.let { binding.ivRedBell.loadImage(it.icon) }
        } else if (type == 0) {
            //未抢到金币
            binding.headerLayout.isVisible = false
            binding.footerLayout.isVisible = true
        } else {
            //没有开包信息，直接展示领取列表
            binding.headerLayout.isVisible = false
            binding.footerLayout.isVisible = false
            binding.rcvRedCheck.isVisible = true
            binding.titleText.text = ""
        }

        binding.badgeView.setOnClickListener { view -> onCloseClick(view) }
        binding.actionButton.setOnClickListener { view -> onSendGiftClick(gift, view) }
        // Tapping the title switches to the member list.
        binding.titleText.setOnClickListener { view -> onReceiveClick(view) }
        binding.avatarView.setOnClickListener { view -> onCheckClick(view) }

        // Runs last so that the adapter and views are ready when the result arrives.
        requestLuck()
    }

    companion object Factory {
        /**
         * The same keys are used to write the arguments in `newInstance` and to read them in
         * `onCreateView`.
         */
        private var openInfoKey = "open_info"
        private var senderNameKey = "sender_name"

        public fun getOpenInfoKey():String{
            return Factory.openInfoKey
        }
        public fun getSenderNameKey():String{
            return Factory.senderNameKey
        }

        /**
         * The only path shown that fills the arguments this dialog reads, so instances should be
         * built here rather than with the bare constructor.
         */
        @JvmStatic
        fun newInstance(
            redPacketOpen: RedPacketOpen,
            senderName: String?
        ): RedPacketReceiveDialog {
            val dialog = RedPacketReceiveDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(getOpenInfoKey(), redPacketOpen) // ✅ 直接传对象
                    putString(getSenderNameKey(), senderName)
                }
            }
            return dialog
        }
    }
}
