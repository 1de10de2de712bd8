/*
 * A dialog centred on the screen that shows a chat room's card: its picture, name, id, fan count
 * and coin total, a horizontal list of room admins, and a follow button. All data comes from the
 * RoomViewModel shared with the host activity. onViewCreated wires the clicks and an observer on
 * roomFollowInfo, then asks the view model for the follow state. Each roomFollowInfo emission
 * rewrites the texts, refills the shared admin list in place and refreshes the adapter. Follow
 * clicks are passed to the view model, so the button's label changes only when roomFollowInfo
 * emits again. Tapping an admin closes the dialog and hands that admin to adminClickListener.
 */
package com.zalveren.miaolive.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.zalveren.album.ItemClickListener
import com.zalveren.miaolive.databinding.AbstractRoomInfoBinding
import com.zalveren.miaolive.model.ChatRoomFollowInfo
import com.zalveren.miaolive.ui.adapter2.RoomManagerAdapter
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.SpanUtil
import com.zalveren.miaolive.util.StringUtil
import com.zalveren.miaolive.util.dpToPixels
import java.lang.ref.WeakReference

class RoomCardDialog : BaseDialogFragment(), ItemClickListener<ChatRoomFollowInfo.RoomAdminBean> {

    companion object {
        @JvmStatic
        fun create() = RoomCardDialog()
    }

    /**
     * activityViewModels scopes this instance to the host activity, so the dialog reads the same
     * room state as the activity and its other fragments.
     */
    private val viewModel: RoomViewModel by activityViewModels()

    private lateinit var mBinding: AbstractRoomInfoBinding

    private var activity: Activity? = null

    /**
     * This is the same list instance given to RoomManagerAdapter in initViews, so updateRoomInfo
     * refills it in place rather than assigning a new list.
     */
    private var roomAdmins = mutableListOf<ChatRoomFollowInfo.RoomAdminBean>()

    interface AdminClickListener {
        fun onAdminClick(admin: ChatRoomFollowInfo.RoomAdminBean)
    }

    /**
     * Set by the caller; when it is null, tapping an admin only closes the dialog.
     */
    var adminClickListener: AdminClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.room_card_df, container, false)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = WeakReference(getActivity()).get()
        arguments
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog's window exists by then; the values passed are centre
        // gravity, 300dp and 280dp.
        configureWindow(Gravity.CENTER, 300.dpToPixels(), 280.dpToPixels())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews registers the roomFollowInfo observer before getFollowState is requested, so
        // the result is rendered whenever the view model publishes it.
        initViews()
        viewModel.getFollowState()
    }


    private fun initViews() {
        mBinding.apply {
            ivClose.setOnClickListener {
                onCloseClick(it)
            }

            tvFollow.setOnClickListener{
                onFollowClick(it)
            }

        }

        val linearLayoutManager = LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false)
        mBinding.rvAdmin.layoutManager = linearLayoutManager
        val adapter: RoomManagerAdapter = RoomManagerAdapter(this.roomAdmins)
        mBinding.rvAdmin.adapter = adapter
        adapter.setOnItemClickListener(this)

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is not
        // stacked again if the view is recreated.
        viewModel.roomFollowInfo.observe(viewLifecycleOwner) { roomfollowInfo ->
            updateRoomInfo(adapter, roomfollowInfo)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onFollowClick(view: View) {
        viewModel.followChatRoom()
    }

    private fun updateRoomInfo(
        mAdapter: RoomManagerAdapter,
        roomFollowInfo: ChatRoomFollowInfo
    ) {
        mBinding.apply {
            ivRoomPic.setImage(roomFollowInfo.roomPic)

            tvRoomName.text = roomFollowInfo.roomName
            tvRoomId.text = "IDX:${roomFollowInfo.roomid}"
            val fans: String = getString(R.string.fans_number, roomFollowInfo.fansNum)
            val consumption: String = getString(
                R.string.miao_cash2,
                StringUtil.formatCount(getActivity(), roomFollowInfo.coinSum.toLong())
            )

            // Both spans get the same arguments apart from the text: start index 2, the full
            // string length, colour #333333 and a 12dp size, so fans and coins are styled alike.
            val fansSpan = SpanUtil.buildSizeColorSpan(
                fans, 2, fans.length,
                "#333333", DisplayUtil.dpToPx(12.0f)
            )
            val consumpSpan = SpanUtil.buildSizeColorSpan(
                consumption, 2, consumption
                    .length, "#333333", DisplayUtil.dpToPx(12.0f)
            )
            tvFans.text = fansSpan
            tvCoin.text = consumpSpan

            // Clearing before addAll makes the new roomAdmin list replace the old one entirely;
            // duplicates are not filtered out.
            roomAdmins.clear()
            roomAdmins.addAll(roomFollowInfo.roomAdmin)

            // notifyDataSetChanged rebinds every row because the list was replaced wholesale.
            mAdapter.notifyDataSetChanged()

            // A followState of exactly 1 shows the unfollow label and background; any other value,
            // including 0, shows follow.
            if (roomFollowInfo.followState == 1) {
                tvFollow.setText(R.string.user_dialog_unfollow)
                tvFollow.setBackgroundResource(R.drawable.bg_room_head_unfollow)
            } else {
                tvFollow.setText(R.string.user_dialog_follow)
                tvFollow.setBackgroundResource(R.drawable.bg_room_head_follow)
            }
        }
    }

    override fun onItemClick(group: ViewGroup?, view: View?, bean: ChatRoomFollowInfo.RoomAdminBean?, position: Int) {
        // The dialog closes even when bean is null; a null bean only skips the listener call.
        dismiss()
        bean ?: return

        adminClickListener?.onAdminClick(bean)
    }
}
