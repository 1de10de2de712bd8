/*
 * Backs a voice room settings screen: room info is fetched over HTTP on the first read of
 * roomInfo, setting and notice changes go out as numbered socket messages, and the update methods
 * write changes into the cached info and show a toast. roomId must be set before roomInfo is first
 * read, because the fetch uses it only once.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseViewModel
import com.zalveren.miaolive.model.ChatRoomFollowInfo
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.util.ToastUtil
import com.zalveren.miaolive.util.launchWithException
import socket.packet.field.LengthLimitedString
import kotlinx.coroutines.rx2.awaitFirst
import java.io.File

class VoiceRoomSettingVM(app: Application) : BaseViewModel(app) {
    var roomId = 0

    /**
     * Runs on first access: it creates the LiveData, launches one fetch and returns at once, so
     * observers see null until the request emits.
     */
    val roomInfo: MutableLiveData<ChatRoomFollowInfo> by lazy {
        MutableLiveData<ChatRoomFollowInfo>().apply {
            viewModelScope.launchWithException {
                value = ApiService.getChatRoomFollowInfo(roomId, 1).awaitFirst()
            }
        }
    }

    /**
     * Fields go out in the same order as VrRoomSetting's StructField indices 0 to 8, with the name
     * capped at 64 and the password at 8.
     */
    fun sendMsg(roomSetting: VrRoomSetting) {
        BaseSocket.getInstance().sendMsg(
            1074,
            roomSetting.roomid,
            roomSetting.serverId,
            roomSetting.type,
            roomSetting.ret,
            LengthLimitedString(roomSetting.roomName, 64),
            LengthLimitedString(roomSetting.pwd, 8),
            roomSetting.guest,
            roomSetting.autoPhone,
            roomSetting.giftCounter
        )
    }

    //设置房间公告
    fun setRoomNotice(serverId: Int, title: String, content: String) {
        // Counts UTF-8 bytes, not characters: "你好" gives len 6, which is sent ahead of the content
        // and also caps the content field.
        val bytes = content.toByteArray(Charsets.UTF_8)
        val len: Int = bytes.size
        BaseSocket.getInstance().sendMsg(
            1073,
            roomId,
            serverId,
            LengthLimitedString(title, 64),
            len,
            LengthLimitedString(content, len)
        )
    }

    //根据设置类型更新本地房间信息并提示
    fun updateRoomInfo(vrRoomSetting: VrRoomSetting) {
        // Other types do nothing. When roomInfo holds null, the apply blocks are skipped and no
        // toast shows, except type 2, which toasts without touching local state.
        when (vrRoomSetting.type) {
            // Assigning the mutated object back to value makes LiveData notify observers.
            1 -> roomInfo.value = roomInfo.value?.apply {
                roomName = vrRoomSetting.roomName
                ToastUtil.showToast(R.string.change_success)
            }
            2 -> ToastUtil.showToast(R.string.change_success)
            3 -> roomInfo.value = roomInfo.value?.apply {
                isWheat8 = vrRoomSetting.guest
                ToastUtil.showToast(
                    if (isWheat8 == 1) R.string.voice_boss_open
                    else R.string.voice_boss_close
                )
            }
            4 -> roomInfo.value = roomInfo.value?.apply {
                isAuto = vrRoomSetting.autoPhone
                ToastUtil.showToast(R.string.change_success)
            }
            5 -> roomInfo.value = roomInfo.value?.apply {
                isGiftSum = vrRoomSetting.giftCounter
                ToastUtil.showToast(
                    if (isGiftSum == 1) R.string.gift_counter_open
                    else R.string.gift_counter_close
                )
            }

        }

    }

    fun updateRoomNotice(chatRoomNotice: VoiceRoomNotice) {
        val title = chatRoomNotice.title
        val notice = chatRoomNotice.notice
        roomInfo.value = roomInfo.value?.apply {
            roomNotice.title = title
            roomNotice.content = notice
        }
        ToastUtil.showToast(R.string.change_success)
    }

    fun uploadPhoto(path: String?) {
        // A null path skips the upload, and the toast shows only after the request emits.
        path?.let {
            viewModelScope.launchWithException {
                ApiService.voiceRoomPicUpload(roomId, File(it)).awaitFirst()
                ToastUtil.showToast(R.string.upload_success)
            }
        }

    }
}
