package com.zalveren.miaolive.model

import d.w.d.f_2

/**
 * f_2 indexes run 0 to 5 in declaration order. Only the two names carry a length.
 */
class RedPacketMessage(
    @f_2(index = 0) var msgType: Int = 0,
    @f_2(index = 1) var anchorId: Int = 0,
    @f_2(index = 2, length = 64) var fromName: String? = null,
    @f_2(index = 3, length = 64) var winName: String? = null,
    @f_2(index = 4) var cash: Int = 0,
    @f_2(index = 5) var redId: Long = 0L
)
