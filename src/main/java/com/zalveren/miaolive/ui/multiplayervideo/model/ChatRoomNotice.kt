/*
 * Binary struct form of a room notice: field index 2 holds noticeLength and index 3 the notice
 * text.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice

import struct.codec.annotation.StructField

class ChatRoomNotice : AbstractRoomNotice() {
    @field:StructField(index = 2)
    var noticeLength: Int = 0

    @field:StructField(index = 3, length = 0)
    override var notice: String = ""
}
