package com.zalveren.miaolive.ui.voiceroom.model

import packet.struct.annotation.PacketField

/**
 * Fields decode in index order: showState, seat index, then svgaUrl.
 */
class BossSeatInfo{
    @PacketField(index = 0)
    var showState = 0

//    麦位
    @PacketField(index = 1)
    var index = 0

    @PacketField(index = 2)
    var svgaUrl: String = ""
}
