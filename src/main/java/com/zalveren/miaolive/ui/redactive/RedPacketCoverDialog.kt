/*
 * Shows a centered red-packet dialog built from the packet, anchor id and condition that
 * newInstance stores in its arguments. onCreateView reads those arguments and gets the
 * activity-scoped RoomViewModel. onViewCreated then fills the header, follows the view model's
 * countdown text, picks the title and icon by condition, and loads the list of claimers. Taps on
 * the open icon go to listener. The subtitle opens an info panel and the back icon restores the
 * header. showOpenedIcon needs the view to exist, since binding is lateinit.
 */
package com.zalveren.miaolive.ui.redactive

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.databinding.DialogRedPacketCoverBinding
import com.zalveren.miaolive.model.RedPacketLuck
import com.zalveren.miaolive.model.RedPacketProgress
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.adapter.RedPacketMemberAdapter
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.StringUtil
import com.zalveren.miaolive.util.dpToPixels

class RedPacketCoverDialog : BaseDialogFragment() {
    private var anchorId = 0
    /**
     * Values 1, 2 and 3 each pick their own title with the coin icon; any other value, including 0
     * when no argument was set, gives the try title with the open icon.
     */
    private var condition = 0
    private var redProgress: RedPacketProgress? = null
    private lateinit var binding: DialogRedPacketCoverBinding
    private lateinit var roomViewModel: RoomViewModel
    /**
     * The same list object is handed to memberAdapter, so adding to it here is what the adapter
     * displays after notifyDataSetChanged.
     */
    private val members = mutableListOf<RedPacketLuck.MemberLuck>()
    private lateinit var memberAdapter: RedPacketMemberAdapter
    /**
     * Set by the caller; while it is null, tapping the open icon does nothing.
     */
    var listener: OnOpenListener? = null

    interface OnOpenListener {
        fun onOpen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_red_packet_cover, container, false
        )
        // Keys must match those written in newInstance; without arguments the fields keep 0 and
        // null.
        arguments?.let {
            redProgress = it.getSerializable("red_info") as RedPacketProgress?
            anchorId = it.getInt("anchor_id")
            condition = it.getInt("param_condition")
        }

        // Scoped to the activity, so this dialog sees the same room state as the screen that shows
        // it.
        roomViewModel = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Size is applied in onStart, once the dialog's window exists: 302 by 352 dp, converted to
        // pixels.
        configureWindow(
            Gravity.CENTER,
            302.dpToPixels(),
            352.dpToPixels()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nickname is cut by StringUtil.truncate to 5 and then shown in both the count and
        // time fields.
        val name = "${StringUtil.truncate(redProgress?.nNickName, 5)}的红包"
        binding.textCount.text = name
        binding.textTime.text = name
        binding.imageAvatar.setImage(redProgress?.nPhoto)

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        roomViewModel.redPacketLiveData.observe(viewLifecycleOwner) { onTimerText(it) }

        when (condition) {
            1 -> {
                binding.textTitle.setText(R.string.red_tip_condition_follow)
                binding.textSubtitle.setText(R.string.red_tip_check)
                binding.imageIcon3.setBackgroundResource(R.drawable.icon_red_active_coin)
            }
            2 -> {
                binding.textTitle.setText(R.string.red_tip_condition_give)
                binding.textSubtitle.setText(R.string.red_tip_check)
                binding.imageIcon3.setBackgroundResource(R.drawable.icon_red_active_coin)
            }
            3 -> {
                binding.textTitle.setText(R.string.red_tip_condition_msg)
                binding.textSubtitle.setText(R.string.red_tip_check)
                binding.imageIcon3.setBackgroundResource(R.drawable.icon_red_active_coin)
            }
            else -> {
                binding.textTitle.setText(R.string.red_tip_try)
                binding.textSubtitle.setText(R.string.red_tip_check)
                binding.imageIcon3.setBackgroundResource(R.drawable.icon_red_active_open)
            }
        }

        memberAdapter = RedPacketMemberAdapter(
            context,
            members
        )
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.listMessages.run {
            layoutManager = linearLayoutManager
            adapter = memberAdapter
        }

        // Runs after the adapter is attached, because onLuckLoaded uses memberAdapter.
        loadLuck()

        binding.imageIcon2.setOnClickListener(::onCloseClicked)
        binding.imageIcon3.setOnClickListener(::onOpenClicked)
        binding.textSubtitle.setOnClickListener(::onCheckClicked)
        binding.imageIcon1.setOnClickListener(::onRevertClicked)
    }

    private fun loadLuck() {
        val observable = ApiService.getRedPacketLuck(redProgress?.nRedId)
        // Ties the request to this dialog's lifecycle before subscribing
        observable.lifeOnMain(this).subscribe({ onLuckLoaded(it) }, { })
    }

    private fun onLuckLoaded(luck: RedPacketLuck?) {
        // A null response or list adds nothing, and the numeric fallbacks become 0.
        members.addAll(luck?.list ?: emptyList())
        memberAdapter.markHottest(luck?.result?.redCount ?: 0)
        memberAdapter.notifyDataSetChanged()
        val cash = StringUtil.formatCash(context, luck?.result?.redCash ?: 0)
        // The format gets redCount, the formatted cash and remainNum in that order; nulls pass
        // through as null.
        binding.textTag.text = context?.getString(
            R.string.red_active_receive_state, luck?.result?.redCount, cash, luck?.result?.remainNum
        )
    }

    private fun onTimerText(value: String?) {
        // The "timer_end" value leaves whatever text was last shown.
        if (!TextUtils.equals(value, "timer_end"))
            binding.textSubtitle.text = value
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onOpenClicked(view: View) {
        listener?.onOpen()
    }

    private fun onCheckClicked(view: View) {
        // The subtitle doubles as state: the panel opens only while it still reads red_tip_check,
        // not while it shows countdown text.
        val content = binding.textSubtitle.text.toString()
        if (!TextUtils.equals(content, context?.getString(R.string.red_tip_check)))
            return

        binding.viewDivider.visibility = View.GONE
        binding.viewBackground.visibility = View.VISIBLE
        binding.layoutHeader.visibility = View.GONE
        binding.layoutInfo.visibility = View.VISIBLE
    }

    /**
     * Undoes exactly the four visibility changes made in onCheckClicked.
     */
    private fun onRevertClicked(view: View) {
        binding.viewDivider.visibility = View.VISIBLE
        binding.viewBackground.visibility = View.GONE
        binding.layoutHeader.visibility = View.VISIBLE
        binding.layoutInfo.visibility = View.GONE
    }

    /**
     * Switches icon3 to the same drawable that the default condition uses.
     */
    fun showOpenedIcon() {
        binding.imageIcon3.setBackgroundResource(R.drawable.icon_red_active_open)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            redPacketProgress: RedPacketProgress,
            anchorId: Int,
            condition: Int
        ): RedPacketCoverDialog {
            // Values go through arguments rather than constructor parameters, so the fragment can
            // be recreated with the same data.
            val dialog = RedPacketCoverDialog()
            val args = Bundle()
            args.putSerializable("red_info", redPacketProgress)
            args.putInt("anchor_id", anchorId)
            args.putInt("param_condition", condition)
            dialog.arguments = args
            return dialog
        }
    }
}
