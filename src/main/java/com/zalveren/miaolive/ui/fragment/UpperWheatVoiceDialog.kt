/*
 * Bottom sheet listing users queued for the mic, fed by upMicList from the RoomViewModel shared
 * with the activity. micUsers is the single list shared by the adapter and the click handlers, so
 * every update refills it in place and notifies the adapter. Row buttons send approve or reject
 * messages for the tapped user, and the dialog closes once the queue is empty. The adapter must
 * exist before observing starts, because the observer notifies it.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseBottomSheetDialogFragment
import com.zalveren.miaolive.databinding.RecyclerBaseBinding
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.adapter2.UpperWheatVoiceAdapter
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import socket.packet.field.LengthLimitedString
import java.lang.ref.WeakReference

class UpperWheatVoiceDialog : BaseBottomSheetDialogFragment() {

    /**
     * .value resolves the activity-scoped view model on each access.
     */
    private val roomViewModelDelegate = activityViewModels<RoomViewModel>()
    private var hostActivity: FragmentActivity? = null
    private lateinit var binding: RecyclerBaseBinding
    /**
     * The adapter holds this list, so it must be changed in place rather than replaced.
     */
    private val micUsers = ArrayList<RoomUser>()
    private var adapter: UpperWheatVoiceAdapter? = null

    private fun observeUpMicList() {
        roomViewModelDelegate.value.upMicList?.value?.let {
            micUsers.addAll(it)
            adapter?.notifyDataSetChanged()
            binding.emptyText.text = "上麦序列(${it.size})"
            updateSelfControls(it)
            if (it.size == 0) {
                dismissAllowingStateLoss()
            }
        }
        // The observer is bound to the view lifecycle; each update replaces the whole list, and a
        // size of 0 closes the dialog.
        roomViewModelDelegate.value.upMicList?.observe(viewLifecycleOwner) { users ->
            micUsers.clear()
            micUsers.addAll(users)
            adapter?.notifyDataSetChanged()
            binding.emptyText.text = "上麦序列(${users.size})"
            updateSelfControls(users)
            if (users.size == 0) {
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * The button is first hidden and its listener cleared, then enabled only if some entry's idx
     * matches the current user; this way a user no longer in the queue does not keep a working
     * button.
     */
    private fun updateSelfControls(users: List<RoomUser>) {
        binding.actionButton.visibility = View.GONE
        binding.actionButton.setOnClickListener(null)
        users.forEach {
            if (it.idx == User.get().idx) {
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.setOnClickListener { v ->
                    BaseSocket.getInstance()
                        .sendMsg(31019, roomViewModelDelegate.value.roomId, User.get().idx)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = UpperWheatVoiceAdapter(micUsers)
        binding.recyclerView.adapter = adapter
        this.adapter = adapter
    }

    private fun setupItemClicks() {
        adapter?.setListener { v: View, position: Int ->
            when (v.id) {
                R.id.bt_agree -> {
                    // Sends 31016 with the manager's idx, the target's idx and nIndex, 1 or 0 from
                    // isAudioOn, then zeros and an empty string limited to 32.
                    BaseSocket.getInstance().sendMsg(
                        31016,
                        User.get().idx,
                        micUsers[position].idx,
                        micUsers[position].nIndex,
                        if (micUsers[position].isAudioOn()) 1 else 0,
                        0,
                        LengthLimitedString("", 32),
                        0
                    )
                }

                R.id.bt_noagree -> {
                    BaseSocket.getInstance().sendMsg(
                        31019,
                        roomViewModelDelegate.value.roomId,
                        micUsers[position].idx
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = WeakReference(activity).get()
        roomViewModelDelegate.value.upMicList?.value?.let {
            micUsers.addAll(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_upperwheat_voice, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Pins the sheet to the bottom of the screen using this fragment's width and height
        // values.
        configureWindow(Gravity.BOTTOM, width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeUpMicList()
        setupItemClicks()
    }

    companion object {
        @JvmStatic
        fun newInstance(): UpperWheatVoiceDialog {
            return UpperWheatVoiceDialog()
        }
    }
}
