/*
 * Lists the managers of a room and opens a confirmation dialog for a tapped entry. The room id and
 * type come from intent extras and are stored on ChatRoomManagerViewModel. The view model
 * publishes the list through infoLiveData, and the activity copies it into one list shared by the
 * adapter and the confirm dialog. Room messages arriving over EventBus pass their
 * VideoChatOperateAdmin payload to removeAdmin on the main thread. Both the class and onEvent are
 * open, so subclasses can override the event handling.
 */
package com.zalveren.miaolive.ui.multiplayervideo

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.LinearRecyclerBinding
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.dialog.ConfirmDialog2
import com.zalveren.miaolive.ui.multiplayervideo.adapter.ChatRoomManagerAdapter
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin
import com.zalveren.miaolive.ui.multiplayervideo.viewmodel.ChatRoomManagerViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ChatRoomManagerListActivity : BaseActivity() {

    private lateinit var binding: LinearRecyclerBinding
    private val viewModel by viewModels<ChatRoomManagerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        binding = inflateBinding(R.layout.activity_chat_room_manager_list)

        setTitle(getString(R.string.room_manager))
        // A missing roomId or roomType extra becomes 0.
        val roomId = intent.getIntExtra("roomId", 0)

        binding.listView.layoutManager = LinearLayoutManager(this)
        // infoList is the single list that both the adapter and the click listener read, so
        // updateManagerList only changes it in place.
        val infoList: MutableList<ChatRoomManagerInfo> = ArrayList()
        val adapter = ChatRoomManagerAdapter(infoList)
        binding.listView.adapter = adapter

        viewModel.roomId = roomId
        viewModel.roomType = intent.getIntExtra("roomType", 0)

        adapter.setListener { v, position -> showRemoveConfirm(infoList, v, position) }

        // With the activity as owner, updates are delivered only while it is at least started and
        // stop when it is destroyed.
        viewModel.infoLiveData.observe(this) { managerInfos ->
            updateManagerList(infoList, adapter, managerInfos)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(operateAdmin: EventRoomMessage) {
        // Types 1070 and 1075 are handled identically, and any other type is ignored. The payload
        // is cast with as, so a different content type under these codes throws
        // ClassCastException.
        when (operateAdmin.msgType) {
            1070 -> {
                val operateAdminInfo = operateAdmin.msgContent as VideoChatOperateAdmin
                viewModel.removeAdmin(operateAdminInfo)
            }
            1075 -> {
                val operateAdminInfo = operateAdmin.msgContent as VideoChatOperateAdmin
                viewModel.removeAdmin(operateAdminInfo)
            }
        }
    }

    private fun showRemoveConfirm(
        infoList: List<ChatRoomManagerInfo>,
        v: View,
        position: Int,
    ) {
        // position indexes the list last delivered by infoLiveData. A lead value of 90 selects the
        // cancel_lead_90 text and any other value the cancel_room_manager text, both formatted
        // with the entry's nickname.
        val text =
            if (infoList[position].lead == 90) getString(R.string.cancel_lead_90,
                infoList[position].nickName) else getString(R.string.cancel_room_manager,
                infoList[position].nickName)

        val dialog = ConfirmDialog2.newInstance(text, getString(R.string.ok), getString(R.string.cancel))

        dialog.setListener(object : ConfirmDialog2.ConfirmCallback {
            override fun onNegativeClick() {
                viewModel.operateRoomMember(position)
                dialog.dismiss()
            }

            override fun onPositiveClick() {
                dialog.dismiss()
            }
        })

        dialog.showDialog(supportFragmentManager)
    }

    private fun updateManagerList(
        infoList: MutableList<ChatRoomManagerInfo>,
        adapter: ChatRoomManagerAdapter,
        managerInfos: List<ChatRoomManagerInfo>,
    ) {
        infoList.clear()
        infoList.addAll(managerInfos)
        // For example, two managers hide the empty layout, while an empty list shows it;
        // notifyDataSetChanged then rebinds every row.
        binding.emptyLayout.visibility =
            if (managerInfos.size > 0) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }
}
