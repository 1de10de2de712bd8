package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

/**
 * StructField indexes run 0 to 5 in declaration order. Only the two names carry a length.
 */
class RedPacketMessage(
    @StructField(index = 0) var msgType: Int = 0,
    @StructField(index = 1) var anchorId: Int = 0,
    @StructField(index = 2, length = 64) var fromName: String? = null,
    @StructField(index = 3, length = 64) var winName: String? = null,
    @StructField(index = 4) var cash: Int = 0,
    @StructField(index = 5) var redId: Long = 0L
)
