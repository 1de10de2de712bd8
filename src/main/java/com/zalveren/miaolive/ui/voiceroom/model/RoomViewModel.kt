/*
 * Adds voice-room LiveData channels to the inherited video-room model and keeps the inherited
 * anchor list in step with seat updates, matched by nIndex.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.ui.multiplayervideo.MultiPlayerVideoRoom
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio
import com.zalveren.miaolive.ui.multiplayervideo.model.VoiceUpMic

class RoomViewModel(application: Application) : MultiPlayerVideoRoom(application) {
    //禁麦
    val muteRoomVoiceLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    //静音
    val muteLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(true) }

    //麦位变化
    val isUpLiveDataVoice: MutableLiveData<VoiceUpMic> by lazy { MutableLiveData() }

    //获取麦序
    val userIsInPhoneList: MutableLiveData<UpMicType> by lazy {
        MutableLiveData()
    }

    //关闭和打开音频
    val enableLocalVoice: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    //关闭和打开远端音频
    val enableRemoteUserMicVoice: MutableLiveData<VideoChatSwitchAudio> by lazy {
        MutableLiveData()
    }

    //房间内公告
    var voiceNoticeLiveData: MutableLiveData<VoiceRoomNotice?> =
        MutableLiveData<VoiceRoomNotice?>()

    //红包
    val redPacketLiveData:MutableLiveData<String>  by lazy { MutableLiveData() }

    /**
     * 替换新的房间用户
     */
    private fun replaceRoomUser(roomUser: RoomUser) {
        val index = anchorList.indexOfFirst { it.nIndex == roomUser.nIndex }
        // Only an existing entry with the same nIndex is replaced; a seat not yet in the list is
        // never added.
        if (index != -1) {
            anchorList[index] = roomUser
        }
    }

    /**
     * Returns the first anchor on seat no, or null if there is none.
     */
    fun getAnchorWithPhoneNo(no: Int): RoomUser? = getAnchorList().find { it.nIndex == no }

    fun updateAnchorList(roomUser: RoomUser) {
        // A newly created list is empty, so the replace below then finds nothing.
        if (anchorList == null) anchorList = ArrayList()
        if (roomUser.isTalk) {
            replaceRoomUser(roomUser)
        } else {
            // A seat whose user is not talking keeps only its index, lock, audio and boss fields;
            // for example, the entry for nIndex 3 is replaced by a RoomUser built from just those.
            replaceRoomUser(
                RoomUser(roomUser.nIndex,roomUser.isLock,roomUser.isAudioOn,roomUser.bossStatus,roomUser.bossSvgaUrl,roomUser.bossIndex)
            )
        }
    }
}
