/*
 * Lets the user change a voice room's settings: name, password, notice, cover photo, gift counter,
 * guest mode, auto-up and managers. Each click handler writes the changed field and a type code
 * into one shared VrRoomSetting and sends it through the view model. Results come back as EventBus
 * events, and the view model applies them. Text edits go out to RoomEditActivity and return
 * through editLauncher. A photo change first asks for permissions, then opens the picker and
 * uploads the result. onCreate must set roomSetting before the click listeners are installed,
 * because every handler uses it.
 */
package com.zalveren.miaolive.ui.voiceroom.manager

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.malai.bfirelive.R
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.Crop
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.databinding.ActivityVoiceRoomSettingBinding
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.multiplayervideo.ChatRoomManagerListActivity
import com.zalveren.miaolive.ui.multiplayervideo.RoomEditActivity
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomSettingVM
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting
import com.zalveren.miaolive.util.ToastUtil
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceRoomSettingActivity : BaseActivity() {

    private val viewModel: VoiceRoomSettingVM by viewModels()
    /**
     * One mutable object is reused for every change. Fields set by an earlier edit stay set, and
     * only the type code says which field the current send is about.
     */
    private lateinit var roomSetting: VrRoomSetting
    private lateinit var mBinding: ActivityVoiceRoomSettingBinding
    private val photoPicker =
        registerResultLauncher { activityResult: ActivityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // Only the first picked item's compressPath is uploaded. If the list is missing or
                // empty, uploadPhoto receives null.
                val lists = activityResult.data?.getParcelableArrayListExtra<PhotoItem>(
                    "selectPhotoList"
                )
                viewModel.uploadPhoto(lists?.firstOrNull()?.compressPath)
            }
        }
    private val editLauncher =
        registerResultLauncher { activityResult: ActivityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // Missing extras become empty strings, so an edit with no text is still applied as
                // "".
                val title = activityResult.data?.getStringExtra("title") ?: ""
                val notice = activityResult.data?.getStringExtra("content") ?: ""
                // If the result has no data, this is null and no branch runs. If data exists but
                // has no "type", the default 0 routes it to the room-name branch.
                when (activityResult.data?.getIntExtra("type", 0)) {
                    // room name
                    0 -> {
                        roomSetting.roomName = title
                        // The type codes used in this class are 1 name, 2 password, 3 guest mode,
                        // 4 auto-up and 5 gift counter.
                        roomSetting.type = 1
                        mBinding.roomNameText.text = title
                        sendRoomSetting()
                    }

                    // room notice
                    3 -> {
                        roomSetting.roomName = title
                        // The notice is not sent with sendRoomSetting. It goes to setRoomNotice,
                        // keyed by serverId.
                        viewModel.setRoomNotice(roomSetting.serverId, title, notice)
                    }

                    // room password
                    2 -> {
                        roomSetting.pwd = title
                        roomSetting.type = 2
                        sendRoomSetting()
                    }

                }

            }

        }

    private val requestCallback: (
        allGranted: Boolean, grantedList: List<String>, deniedList: List<String>
    ) -> Unit =
        { allGranted, _, _ ->
            if (allGranted) {
                photoPicker.launch(
                    PhotoListActivity.createIntent(
                        this, Crop(720)
                    )
                )

            }
        }


    private fun initClickListeners() {
        mBinding.setClickListener { v ->
            when (v.id) {
                // An unchecked switch turns the counter on (1) at once. A checked one asks for
                // confirmation before sending 0.
                R.id.layout_switch_counter -> if (!mBinding.switchCounter.isChecked) {
                    roomSetting.giftCounter = 1
                    roomSetting.type = 5
                    sendRoomSetting()
                } else {
                    AlertDialog.Builder(this).setMessage("确定要关闭礼物值计数器吗?")
                        .setPositiveButton(R.string.ok) { _, _ ->
                            roomSetting.giftCounter = 0
                            roomSetting.type = 5
                            sendRoomSetting()
                        }.setNegativeButton(R.string.cancel, null).create().show()
                }

                R.id.layout_name -> startRoomEdit(
                    0, viewModel.roomInfo.value?.roomName
                )

                R.id.layout_pwd -> startRoomEdit(2)
                R.id.layout_pic -> requestPhotoPermission()
                R.id.layout_notice -> startRoomEdit(
                    3,
                    viewModel.roomInfo.value?.roomNotice?.title,
                    viewModel.roomInfo.value?.roomNotice?.content
                )

                R.id.layout_switch_boss -> {
                    // If the switch is checked, isNormalMode is 1 and guest becomes 1 xor 1 = 0.
                    // If it is unchecked, guest becomes 0 xor 1 = 1.
                    val isNormalMode = if (mBinding.switchBoss.isChecked) 1 else 0
                    roomSetting.type = 3
                    roomSetting.guest = isNormalMode xor 1
                    sendRoomSetting()
                }

                R.id.layout_switch_autoUp -> {
                    // The value is inverted from the switch: checked sends autoPhone 0, unchecked
                    // sends 1.
                    val autoUp = if (mBinding.switchAutoUp.isChecked) 0 else 1
                    roomSetting.autoPhone = autoUp
                    roomSetting.type = 4
                    sendRoomSetting()
                }

                R.id.layout_manager -> {
                    val intent = Intent(
                        this, ChatRoomManagerListActivity::class.java
                    )
                    intent.putExtra("roomId", roomSetting.roomid)
                        .putExtra("roomType", 1)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The status becomes the "type" extra. The values passed here (0, 2, 3) match the branches
     * editLauncher handles when the result comes back.
     */
    private fun startRoomEdit(status: Int, styleText: String? = null, text: String? = null) {

        val intent = Intent(this, RoomEditActivity::class.java)
        intent.putExtra("type", status)
            .putExtra("title", styleText)
            .putExtra("content", text)

        editLauncher.launch(intent)
    }

    private fun requestPhotoPermission() {
        // Both storage write and camera permissions are requested together. Rationale and settings
        // dialogs are shown for whichever ones are denied.
        PermissionX.init(this).permissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        ).onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList, getString(R.string.permission_upload_photo), getString(R.string.ok), getString(
                    R.string.cancel
                )
            )
        }.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                deniedList, getString(R.string.permission_setting), getString(R.string.ok), getString(
                    R.string.cancel
                )
            )
        }.request(requestCallback)
    }

    /**
     * Sends the whole setting object, not only the changed field.
     */
    private fun sendRoomSetting() {
        viewModel.sendMsg(roomSetting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        setImmerseLayout()
        mBinding = inflateBinding(R.layout.activity_voice_room_setting)
        mBinding.lifecycleOwner = this
        setTitle(getString(R.string.room_setting))
        // Without this extra, roomSetting is never initialized and the listeners are never set, so
        // the activity finishes at once.
        val myVoiceRoom = intent.getParcelableExtra<MyVoiceRoom>("LIVEROOM_MANAGE_RACTIVITY_DATA")
        if (myVoiceRoom != null) {
            roomSetting = VrRoomSetting(myVoiceRoom.roomid, myVoiceRoom.serverId)
            mBinding.lead = myVoiceRoom.lead
            viewModel.roomId = myVoiceRoom.roomid
            mBinding.viewModel = viewModel
            initClickListeners()
        } else {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(vrRoomSetting: VrRoomSetting) {
        // ret 1 means success and updates the view model. 0 shows a failure toast, and any other
        // value shows the no-permission toast.
        if (vrRoomSetting.ret == 1) {
            viewModel.updateRoomInfo(vrRoomSetting)
        } else {
            ToastUtil.showToast(
                if (vrRoomSetting.ret == 0) "失败"
                else "没有权限"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomMsg: EventRoomMessage) {
        val msgType = roomMsg.getMsgType()
        // Only messages of type 1073 are handled. Their content is cast straight to
        // VoiceRoomNotice, so other content under this type would throw.
        if (msgType == 1073) {
            val notice = roomMsg.getMsgContent() as VoiceRoomNotice
            viewModel.updateRoomNotice(notice)
        }
    }


}
