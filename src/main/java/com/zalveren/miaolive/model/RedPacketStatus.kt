package com.zalveren.miaolive.model

import d.w.d.f_2

/**
 * senderName has no f_2 annotation, unlike the other three fields.
 */
class RedPacketStatus(
    @f_2(index = 0) var nRedId: Long = 0L,
    @f_2(index = 1) var nStatus: Int = 0,
    @f_2(index = 2) var nCash: Int = 0,
    var senderName: String = ""
)
