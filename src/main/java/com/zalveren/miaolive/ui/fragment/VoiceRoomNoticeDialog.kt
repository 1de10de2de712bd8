/*
 * Shows the room notice in a centered dialog whose layout is bound to the activity-scoped
 * RoomViewModel, so it reads the same room state as the activity's other fragments. The window is
 * sized in onStart to 275 by 250 dp, converted to pixels.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.RoomNoticeBinding
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.dpToPixels

class VoiceRoomNoticeDialog : BaseDialogFragment() {

    private val viewModel: RoomViewModel by activityViewModels()

    private lateinit var binding: RoomNoticeBinding

    companion object {
        @JvmStatic
        fun newInstance(): VoiceRoomNoticeDialog {
            return VoiceRoomNoticeDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_voice_room_notice,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on each start, so the size and gravity are applied again whenever the dialog
        // becomes visible again.
        configureWindow(Gravity.CENTER, 275.dpToPixels(), 250.dpToPixels())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // With the view's lifecycle as owner, LiveData used in the layout updates the notice and
        // stops being observed when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
