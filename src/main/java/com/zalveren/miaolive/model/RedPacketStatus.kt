package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

/**
 * senderName has no StructField annotation, unlike the other three fields.
 */
class RedPacketStatus(
    @StructField(index = 0) var nRedId: Long = 0L,
    @StructField(index = 1) var nStatus: Int = 0,
    @StructField(index = 2) var nCash: Int = 0,
    var senderName: String = ""
)
