/*
 * Shows and edits a multi-person room's settings: its name, picture, notice, countdown time and
 * manager list. The launching intent carries a MyMultiRoom, which is handed to
 * RoomSettingViewModel, and LiveData observers on the view model refresh the bound views. Edits
 * happen in other screens or in a dialog, and their results come back through two result launchers
 * that pass them to the view model. Most rows first check the room's lead value, and EventBus
 * results arrive as toasts only for the current user.
 */
package com.zalveren.miaolive.ui.multiplayervideo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.malai.bfirelive.R
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.Crop
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.databinding.ProfileCardBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.multiplayervideo.fragment.SetTimeDialogFragment
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom
import com.zalveren.miaolive.ui.multiplayervideo.viewmodel.RoomSettingViewModel
import com.zalveren.miaolive.util.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomSettingActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mBinding: ProfileCardBinding
    private val viewModel: com.zalveren.miaolive.ui.multiplayervideo.viewmodel.RoomSettingViewModel by viewModels()

    /**
     * Takes the path of the first entry in the "selectPhotoList" extra. If that list is missing or
     * empty, the path is null and is still passed to uploadRoomPic.
     */
    private val photoPickerLauncher = registerResultLauncher {
        if (it.resultCode == Activity.RESULT_OK) {
            val path = it.data?.getParcelableArrayListExtra<PhotoItem>("selectPhotoList")
                ?.firstOrNull()
                ?.path
            viewModel.uploadRoomPic(path)
        }
    }

    /**
     * Dispatches on the "type" extra that launchRoomEdit sent, and a missing type counts as 0.
     * Type 0 is the room name, which is written to the text view at once as well as to the view
     * model. Type 1 is the notice, which reaches the screen only through the view model. Missing
     * strings become empty.
     */
    private val roomEditLauncher = registerResultLauncher {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.apply {
                when (getIntExtra("type", 0)) {
                    0 -> {
                        val roomName = getStringExtra("title") ?: ""
                        mBinding.subtitleText.text = roomName
                        viewModel.setRoomName(roomName)
                    }
                    1 -> {
                        val notice = getStringExtra("content") ?: ""
                        viewModel.updateNotice(notice)
                    }
                }
            }
        }
    }

    /**
     * Used by both the name row and the notice row, and type decides how roomEditLauncher reads
     * the result.
     */
    private fun launchRoomEdit(type: Int, title: String?, content: String? = null) {
        val intent = Intent(this, RoomEditActivity::class.java).apply {
            putExtra("type", type)
            putExtra("title", title)
            putExtra("content", content)
        }
        roomEditLauncher.launch(intent)
    }

    /**
     * Values 0, 60 and 120 each get their own string resource. Any other value, such as 30, uses
     * the generic resource with the number as its argument.
     */
    private fun formatCountdown(time: Int) =
         when (time) {
            0 -> getString(R.string.chat_room_time_0, time)
            60 -> getString(R.string.my_chat_room_1h, time)
            120 -> getString(R.string.my_chat_room_2h, time)
            else -> getString(R.string.my_chat_room_m, time)
        }

    /**
     * Only a lead of exactly 100 passes. Any other value shows a toast and returns false, so the
     * calling row does nothing.
     */
    private fun hasOwnerPermission(): Boolean {
        return if (viewModel.getMyMultiRoom().lead == 100) {
            true
        } else {
            ToastUtil.showMessage("没有权限")
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        mBinding = inflateBinding(R.layout.activity_room_setting)
        mBinding.setClickListener(this)
        registerEventBus()
        setTitle(R.string.room_setting)
        // The rest of setup depends on this extra. Without it the view model is never filled and
        // the observers in init are never attached. The owner group is shown only when lead is
        // 100.
        intent.getParcelableExtra<MyMultiRoom>("LIVEROOM_MANAGE_RACTIVITY_DATA")?.run {
            viewModel.updateMyMultiRoom(this)
            mBinding.groupOwner.isVisible = lead == 100
            mBinding.lifecycleOwner = this@RoomSettingActivity
            init()
        }
    }

    private fun init() {
        // Each emission rewrites all four fields from the room object. A null notice leaves the
        // notice text empty.
        viewModel.getRoomLiveData().observe(this) {
            mBinding.priceText.text = formatCountdown(it.countdown)
            mBinding.subtitleText.text = it.roomName
            mBinding.countText.text = it.roomNotice?.content
            mBinding.photoView.setImage(it.roomPic)
        }

        // Receives an uploaded picture path, stores it on the room object and shows it in the
        // photo view.
        viewModel.getNoticeLiveData().observe(this) { path ->
            viewModel.getMyMultiRoom().roomPic = path
            mBinding.photoView.setImage(path)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on the main thread. Results whose useridx differs from the current user's idx are
     * ignored, nRet 1 means success, and any other value means failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mrRoomSetting: MrRoomSetting) {
        if (mrRoomSetting.useridx == User.get().idx) {
            if (mrRoomSetting.nRet == 1) {
                ToastUtil.showMessageRes(R.string.change_success)
            } else {
                ToastUtil.showMessageRes(R.string.change_fail)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Sends the name text currently displayed, which can be an edited name the server has
            // not received yet.
            R.id.btn_room_save -> viewModel.sendRoomName(mBinding.subtitleText.text.toString())
            R.id.layout_room_name -> {
                if (hasOwnerPermission()) {
                    // Prefills the editor with the displayed name, or with the room's stored name
                    // when nothing is displayed.
                    if (TextUtils.isEmpty(mBinding.subtitleText.text.toString())) {
                        launchRoomEdit(0, viewModel.getMyMultiRoom().roomName)
                    } else {
                        launchRoomEdit(0, mBinding.subtitleText.text.toString())
                    }
                }
            }
            // 房间logo
            R.id.layout_room_logo -> {
                if (hasOwnerPermission()) {
                    // Asks for storage and camera permission. If either is refused the picker does
                    // not open, and PermissionX shows the explanation and settings dialogs. The
                    // picked photo is handled by photoPickerLauncher.
                    com.permissionx.guolindev.PermissionX.init(this)
                        .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList, getString(R.string.permission_upload_photo),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            )
                        }
                        .onForwardToSettings { scope, deniedList ->
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                getString(R.string.permission_setting),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            )
                        }
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                photoPickerLauncher.launch(PhotoListActivity.newIntent(this, Crop(720)))
                            }
                        }
                }
            }
            R.id.layout_room_notice -> {
                if (hasOwnerPermission()) {
                    val notice = viewModel.getMyMultiRoom().roomNotice
                    // The notice editor gets an empty title and the current notice content, which
                    // may be null.
                    launchRoomEdit(1, "", notice?.content)
                }
            }
            R.id.layout_room_time -> {
                // This row has no owner check. The dialog opens at the current countdown, and a
                // chosen value updates both the view model and the label directly.
                SetTimeDialogFragment.newInstance(viewModel.getMyMultiRoom().countdown) {
                    viewModel.updateCountdown(it)
                    mBinding.priceText.text = formatCountdown(it)
                }.showDialog(supportFragmentManager)
            }
            R.id.layout_room_manager -> {  // 管理
                if (hasOwnerPermission()) {
                    // The manager list gets the room id and a fixed roomType of 0.
                    startActivity(
                        Intent(this, ChatRoomManagerListActivity::class.java)
                            .putExtra("roomId", viewModel.getMyMultiRoom().roomid)
                            .putExtra("roomType", 0)
                    )
                }
            }
        }
    }
}
