/*
 * Base room notice with roomId and serverId as codec fields 0 and 1; notice is open and has no
 * codec index, so subclasses place it themselves.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import struct.codec.annotation.StructField

abstract class AbstractRoomNotice {
    // 房间号
    @JvmField
    @StructField(index = 0)
    var roomId = 0

    //服务器
    @JvmField
    @StructField(index = 1)
    var serverId = 0

    /*
    * 公告内容
    * */
    open var notice: String = ""

}
