/*
 * Hosts a voice room screen that places a VoiceTalkFragment and a VoiceRoomFragment3 into its own
 * container and routes seat taps and room messages between them. setupChildFragments runs from
 * onViewCreated. It creates or reuses both children through the activity's fragment manager under
 * their class simple names, and only then wires the seat click listener. onRoomMessage hands each
 * message to the room fragment first, then to the talk fragment. The children are removed when
 * this fragment is being removed, and RoomManager.release is called when it is destroyed.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.FrameContainerBinding2
import com.zalveren.miaolive.manager.RoomManager
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.multiplayervideo.fragment.BottomHandleDialog
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.ToastUtil
import base.fragment.BaseFragment

class VoiceRoomFragment2 : BaseFragment() {

    lateinit var mBinding: FrameContainerBinding2
    /**
     * Both children are lateinit and assigned only in setupChildFragments, so calling
     * onRoomMessage or bindMicClicks before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var voiceRoomFragment: VoiceRoomFragment3
    lateinit var voiceTalkFragment: VoiceTalkFragment

    private val viewModel: RoomViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomManager.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChildFragments(savedInstanceState != null)
    }

    override fun onDestroyView() {
        // The children sit in this fragment's container, so they leave with it when this fragment
        // is removed or replaced while the activity stays.
        if (isRemoving) {
            // Removal goes through the activity's fragment manager because that is where
            // setupChildFragments added the children. commitAllowingStateLoss keeps the commit
            // from throwing if the activity's state has already been saved.
            activity?.supportFragmentManager?.beginTransaction()?.remove(voiceTalkFragment)
                ?.remove(voiceRoomFragment)?.commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    private fun setupChildFragments(restored: Boolean) {
        val fragmentManager = activity?.supportFragmentManager
        // On a restore, the children the activity's fragment manager brought back are reused.
        voiceRoomFragment = (fragmentManager?.findFragmentByTag(VoiceRoomFragment3::class.java.simpleName)
            as? VoiceRoomFragment3)?.takeIf { restored } ?: VoiceRoomFragment3.newInstance(User.get().idx)
        // takeIf throws away a tagged fragment when not restoring, so a fresh view always gets new
        // instances even if the manager still holds old ones under the same tag. A restore that
        // finds no tagged fragment also falls back to a new instance.
        voiceTalkFragment = (fragmentManager?.findFragmentByTag(VoiceTalkFragment::class.java.simpleName)
            as? VoiceTalkFragment)?.takeIf { restored } ?: VoiceTalkFragment.newInstance()

        // The isAdded guards keep a reused child from being added twice. On a restore with both
        // found, the transaction commits with nothing in it; on a fresh view both new instances
        // are added. The room fragment is added second, so its view comes after the talk
        // fragment's view in the container.
        fragmentManager?.beginTransaction()?.apply {
            if (!voiceTalkFragment.isAdded) add(
                R.id.voice_room_container,
                voiceTalkFragment,
                VoiceTalkFragment::class.java.simpleName
            )
            if (!voiceRoomFragment.isAdded) add(
                R.id.voice_room_container,
                voiceRoomFragment,
                VoiceRoomFragment3::class.java.simpleName
            )
        }?.commit()

        // This must run after both fields are assigned, and it runs again on every view creation,
        // including for reused children.
        bindMicClicks()
    }

    fun onRoomMessage(code: Int, `object`: Any?) {
        voiceRoomFragment.performSeatAction(code, `object`)
        voiceTalkFragment.onRoomMessage(code, `object`)
    }

    fun bindMicClicks() {
        voiceTalkFragment.setSeatClickListener { user, position ->
            handleMicClick(user, position)
        }
    }

    private fun handleMicClick(user: RoomUser, position: Int) {
        // A seat whose user has idx 0 is treated as empty; any other idx is an occupied seat.
        if (user.idx == 0) {
            // Empty seat click
            if (User.get().isManagerVoiceNoSuper) {
                // For managers, the lock flag decides between sending a socket message that
                // carries the seat position and opening the handle dialog with idx 0 and the
                // position. The dialog is shown on childFragmentManager, so it belongs to this
                // fragment.
                if (user.isLock) {
                    // Manager taps a locked seat
                    BaseSocket.getInstance().sendMsg(31027, position, 0)
                } else {
                    // Manager opens the handle dialog for this seat
                    BottomHandleDialog.newInstance(user.idx, null, position).showDialog(childFragmentManager)
                }
            } else {
                // Non-managers only get a toast for a locked seat; for an open seat, the request
                // goes through the talk fragment with the seat position.
                if (user.isLock) {
                    ToastUtil.showToast(R.string.voice_mic_locked_tip)
                } else {
                //申请上麦
                     voiceTalkFragment.sendUpMicRequest(position)
                }
            }
        } else {
            // Occupied seat click
            RoomManager.getInstance().setSelectedUser(user)
            // The tapped user is stored in RoomManager before the gift panel is toggled.
            voiceRoomFragment.toggleGiftPanel()
        }
    }
}
