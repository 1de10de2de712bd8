/*
 * Holds the room being edited and mirrors each local edit into a LiveData, while some edits are
 * also sent over the socket. myMultiRoom is lateinit, so updateMyMultiRoom or setMyMultiRoom must
 * run before any other method reads it, or that read throws. sendRoomName and updateNotice send
 * socket messages, and setRoomName, updateNotice and updateCountdown change the held object and
 * republish it. uploadRoomPic sends the picture file through ApiService and posts the server's
 * reply into the notice LiveData.
 */
package com.zalveren.miaolive.ui.multiplayervideo.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseViewModel
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom
import com.zalveren.miaolive.util.ToastUtil
import com.zalveren.miaolive.util.launchWithException
import socket.packet.field.LengthLimitedString
import kotlinx.coroutines.rx2.awaitFirst
import java.io.File

class RoomSettingViewModel(application: Application) : BaseViewModel(application) {

    private lateinit var myMultiRoom: MyMultiRoom

    private val roomLiveDataHolder = lazy { MutableLiveData<MyMultiRoom>() }

    private val noticeLiveDataHolder = lazy { MutableLiveData<String>() }

    fun getNoticeLiveData() = noticeLiveDataHolder.value

    fun getRoomLiveData() = roomLiveDataHolder.value

    fun sendRoomName(roomName: String){
        // Sends the current countdown along with the new name; the held roomName is left unchanged
        // here, and setRoomName updates it.
        BaseSocket.getInstance().sendMsg(
            1072,
            getMyMultiRoom().roomid,
            getMyMultiRoom().serverid,
            LengthLimitedString(roomName, 100),
            getMyMultiRoom().countdown,
            0
        )
    }

    fun updateMyMultiRoom(myMultiRoom: MyMultiRoom) {
        this.setMyMultiRoom(myMultiRoom)
        getRoomLiveData().value = myMultiRoom
    }

    fun updateNotice(notice: String) {
        // The length is counted in UTF-8 bytes rather than characters and is sent ahead of the
        // text; for example, "hi" gives 2, while one Chinese character counts as 3.
        val length = notice.toByteArray().size
        BaseSocket.getInstance().sendMsg(
            1071,
            getMyMultiRoom().roomid,
            getMyMultiRoom().serverid,
            length,
            LengthLimitedString(notice, length)
        )
        // If roomNotice is null, the text is not stored locally, but the room is still
        // republished.
        getMyMultiRoom().roomNotice?.content = notice
        getRoomLiveData().value = getMyMultiRoom()
    }

    fun updateCountdown(countdown: Int) {
        getMyMultiRoom().countdown = countdown
        getRoomLiveData().value = getMyMultiRoom()
    }

    fun uploadRoomPic(path: String?) {
        // A null path does nothing; if the upload throws, neither the notice value nor the toast
        // is set.
        path?.let {
            viewModelScope.launchWithException {
                getNoticeLiveData().value = ApiService.uploadRoomPicture(
                    getMyMultiRoom().roomid,
                    File(path)
                ).awaitFirst()
                ToastUtil.showToast(R.string.upload_success)
            }
        }
    }

    fun setRoomName(roomName: String){
        getMyMultiRoom().roomName = roomName
        getRoomLiveData().value = getMyMultiRoom()
    }

    fun getMyMultiRoom(): MyMultiRoom {
        return myMultiRoom
    }

    fun setMyMultiRoom(myMultiRoom: MyMultiRoom) {
        this.myMultiRoom = myMultiRoom
    }


}
