/*
 * Shows the room notice as a centered 300 by 300 dp dialog whose layout is data-bound to the
 * activity-scoped RoomViewModel, so its text comes from and follows that shared model instead of
 * from arguments.
 */
package com.zalveren.miaolive.ui.multiplayervideo.upmic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.RoomBaseBinding
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.dpToPixels

/**
 * 聊天室公告弹窗
 */
class ChatRoomNoticeDialog : BaseDialogFragment() {

    private lateinit var binding: RoomBaseBinding
    private val viewModelLazy = activityViewModels<RoomViewModel>()
    /**
     * Resolved on first access, which happens in onViewCreated; it is the same instance other
     * fragments of the host activity get.
     */
    private val viewModel: RoomViewModel get() = viewModelLazy.value

    companion object {
        @JvmStatic
        fun newInstance(): ChatRoomNoticeDialog {
            return ChatRoomNoticeDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,R.layout.dialog_chat_room_notice, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        configureWindow(Gravity.CENTER, 300.dpToPixels(), 300.dpToPixels())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-backed bindings in the layout would not update after
        // the first bind.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
