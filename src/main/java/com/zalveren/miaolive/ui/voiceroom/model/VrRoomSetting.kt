/*
 * Carries one room setting change as a struct whose StructField indices fix the field order, and
 * sendMsg in the settings view model sends the same fields in that order.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import struct.codec.annotation.StructField

data class VrRoomSetting(
    @field:StructField(
        index = 0
    ) var roomid: Int = 0,
    @field:StructField(
        index = 1
    ) var serverId: Int = 0
) {
    @field:StructField(
        index = 2
    ) var type = 0

    @field:StructField(
        index = 3
    ) var ret = 0

    /**
     * The fixed lengths, 64 here and 8 for pwd, match the LengthLimitedString caps in sendMsg.
     */
    @field:StructField(
        index = 4, length = 64
    ) var roomName = ""

    @field:StructField(
        index = 5, length = 8
    ) var pwd = ""

    @field:StructField(
        index = 6
    ) var guest = 0

    @field:StructField(
        index = 7
    ) var autoPhone = 0


    //礼物计算入口
    @field:StructField(
        index = 8
    ) var giftCounter = 0


}
