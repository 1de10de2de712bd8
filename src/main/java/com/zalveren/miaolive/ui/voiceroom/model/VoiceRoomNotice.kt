/*
 * Adds title, content length and notice at codec indexes 2 to 4, after the inherited roomId and
 * serverId at 0 and 1.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import struct.codec.annotation.StructField

class VoiceRoomNotice : AbstractRoomNotice() {

    /*
    *公告标题
    * */
    @StructField(index = 2, length = 64)
    var title: String = ""

    /*
    * 公告内部长度
    * */
    @StructField(index = 3)
    var contentLength = 0

    /*
    * 公告内容
    * */
    @StructField(index = 4, length = 0)
    override var notice: String = ""
}
