/*
 * Loads a room's manager list once into LiveData, and lets the UI act on entries in that list or
 * drop them. The first read of infoLiveData starts the fetch using roomId and roomType as they are
 * at that moment, so both must be set before then; later changes do not trigger a new fetch. A
 * failed request posts an empty list instead of an error. operateRoomMember sends a socket message
 * built from the chosen entry, and removeAdmin edits the loaded list in place and republishes it.
 */
package com.zalveren.miaolive.ui.multiplayervideo.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalveren.miaolive.base.BaseViewModel
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst

class ChatRoomManagerViewModel(application: Application) : BaseViewModel(application) {

    var roomId: Int = 0

    /**
     * 管理员列表
     */
    private val infoLazy = lazy {
        val liveData = MutableLiveData<MutableList<ChatRoomManagerInfo>>()
        viewModelScope.launch {
            val list = ApiService.getChatRoomManagers(roomId, roomType)
                .onErrorReturnItem(mutableListOf())
                .awaitFirst()
            liveData.postValue(list)
        }
        liveData
    }

    val infoLiveData get() = infoLazy.value


    /**
     * 成员操作
     */
    fun operateRoomMember(index: Int) {
        // An index outside the loaded list is ignored; for example, index 3 on a three-entry list
        // returns without sending anything.
        if (index < 0 || index >= infoLiveData.value!!.size) {
            return
        }
        infoLiveData.value?.let {
            val info = it[index]

            //按房间类型发送不同的指令
            if (roomType == 0) {
                BaseSocket.getInstance().sendMsg(
                    1070,
                    info.roomid, info.serverid, User.get().idx, info.useridx, 0
                )
            } else {
                // This branch also sends the entry's lead value after the trailing zero.
                BaseSocket.getInstance().sendMsg(
                    1075,
                    info.roomid, info.serverid, User.get().idx, info.useridx,
                    0, info.lead
                )
            }
        }
    }

    var roomType: Int = 0

    /**
     * 从列表中移除对应用户并刷新列表
     */
    fun removeAdmin(videoChatOperateAdmin: VideoChatOperateAdmin) {
        infoLiveData.value?.let { list ->
            //删除对应用户
            list.removeAll { it.useridx == videoChatOperateAdmin.toUserIDx }
            // Reassigning the same mutated list is what notifies observers; setValue requires the
            // main thread.
            infoLiveData.value = list
        }
    }
}
