package com.zalveren.miaolive.util

import android.content.Context
import android.content.Intent
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.Online
import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.ui.activity.RoomActivity

class RoomIntentHelper {
    companion object {
        /**
         * roomType 0 builds an anchor room, 1 a multiplayer room and 2 a voice room. Any other
         * roomType returns null, so callers must check the result.
         */
        fun createActivityRoomIntent(context: Context, userInfo: UserInfo, online: Online): Intent? {
            val userBase = userInfo.userBase
            val userOther = userInfo.userOther
            var mIntent: Intent? = null
            when (online.roomType) {
                0 -> {
                    val anchor = Anchor().apply {
                        anchorName = userBase.anchorName
                        // familyName is filled from anchorName, the same value as the line above.
                        familyName = userBase.anchorName
                        gender = userBase.gender
                        sign = userBase.sign
                        smallPic = userBase.smallPic
                        starLevel = userOther.starLevel
                        userId = userBase.userId
                        flv = online.flv
                        roomId = online.roomId
                        userIdx = online.userIdx
                        serverId = online.serverId
                        // A locked room shows pwdPhoto as its cover instead of the user's bigPic.
                        if (online.isLock) {
                            bigPic = online.pwdPhoto
                        } else {
                            bigPic = userBase.bigPic
                        }
                    }
                    mIntent = RoomActivity.createAnchorIntent(context, anchor)
                }
                1 -> {
                    // Multiplayer and voice rooms pass only room, server, name and bigPic, so the
                    // lock photo is not used for them.
                    mIntent = RoomActivity.createMultiplayIntent(
                        context, online.roomId, online.serverId, userBase.anchorName, userBase.bigPic
                    )
                }
                2 -> {
                    mIntent = RoomActivity.createVoiceIntent(
                        context, online.roomId, online.serverId, userBase.anchorName, userBase.bigPic
                    )
                }
                else -> {}
            }
            return mIntent
        }
    }
}
