/*
 * Shows a single action button that, when tapped, fetches the user's live room data and decides
 * how to enter a voice room from it. The number of voice rooms returned picks the path: with none,
 * the user is asked to pay to open one; with one, it is entered directly; with several, the user
 * leaves the current room and goes to a management screen. Entering a room is handed to the host
 * activity, so this fragment must be hosted by RoomActivity.
 */
package com.zalveren.miaolive.room

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.ButtonBinding
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity
import com.zalveren.miaolive.ui.activity.RechargeH5Activity
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.zalveren.miaolive.ui.multiplayervideo.model.OpenLiveModule
import com.zalveren.miaolive.ui.view.CustomAlertDialog
import com.zalveren.miaolive.util.ToastUtil
import com.zalveren.miaolive.util.launchWithException
import base.fragment.BaseFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import java.util.concurrent.CancellationException

class OpenLiveVoiceFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it is ready before onViewCreated attaches the click listener.
     */
    lateinit var binding: ButtonBinding

    /**
     * A null voiceRoom list does nothing; otherwise the size chooses the branch, e.g. 0 rooms
     * opens the paid dialog, 1 room enters it, 3 rooms opens the manager.
     */
    private fun handleVoiceRooms(module: OpenLiveModule) {
        module.voiceRoom?.let {
            if (it.size == 0) {
                CustomAlertDialog.CustomAlertBuilder(
                    requireContext()
                ).setTitle(getString(R.string.apply_voice_room_cash, module.applyVoiceRoomCash))
                    .setCancelButton(R.string.cancel)
                    .setOkButton(R.string.go_begin) { _: DialogInterface?, _: Int ->
                        lifecycleScope.launch {
                            // An empty voiceRoom list makes first() throw, and runCatching routes
                            // that to onFailure like any request error.
                            kotlin.runCatching {
                                ApiService.getOpenVoiceRoom().awaitFirst().voiceRoom.first()
                            }.onSuccess { result ->
                                enterVoiceRoom(result)
                                // Cash is refreshed only after opening succeeds, since opening
                                // costs the amount shown in the dialog title.
                                BaseSocket.getInstance().updateCash4Charge()
                                ToastUtil.showToast(R.string.apply_success)
                            }.onFailure {
                                // "110" means the balance is too low to open a voice room
                                if (it.localizedMessage == "110") {
                                    // This second dialog is shown through childFragmentManager,
                                    // unlike the first one, which used parentFragmentManager.
                                    CustomAlertDialog.CustomAlertBuilder(
                                            requireContext()
                                    ).setTitle(getString(R.string.live_no_enough_currency))
                                            .setMessage(it.message)
                                            .setCancelButton(R.string.live_no_money)
                                            .setOkButton(R.string.live_go_charge) { _, _ -> startActivity(
                                                    RechargeH5Activity.getRechargeIntent(
                                                            requireContext()
                                                    )
                                            ) }
                                            .show(childFragmentManager)
                                } else if (it !is CancellationException) {
                                    // Reached for errors other than the "110" code, so a cancelled
                                    // coroutine shows no toast.
                                    ToastUtil.showMessage(it.message)
                                }
                            }
                        }
                    }
                    .build()
                    .showDialog(parentFragmentManager)
            } else if (it.size == 1) {
                // A single existing room is entered directly, with no confirmation.
                enterVoiceRoom(it.first())
            } else if (it.size > 1) {
                // The cast throws if the host is not RoomActivity; the current room is left before
                // the manager screen opens.
                val activity = activity as RoomActivity
                activity.leaveRoom()
                startActivity(Intent(activity, LiveRoomManagerActivity::class.java))
            }
        }
    }

    /**
     * Passes the room's id, server, nickname and photo to the host activity, which performs the
     * switch.
     */
    private fun enterVoiceRoom(bean:OpenLiveModule.VoiceRoomBean) {
        (activity as RoomActivity).switchToVoiceRoom(
            bean.roomid,
            bean.serverId,
            bean.nickname,
            bean.photo
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment returns the root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_open_voice, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap starts a new request in lifecycleScope, so taps in quick succession can run
        // several requests at the same time.
        binding.actionButton.setOnClickListener { v ->
            lifecycleScope.launchWithException {
                // Suspends until the Rx source emits its first item, then hands that item to the
                // room-count branching.
                val room = ApiService.getMyLiveRoom().awaitFirst()
                handleVoiceRooms(room)
            }
        }
    }


}
