package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

import java.io.Serializable

/**
 * Serializable. StructField indexes run 0 to 4, and only cNickName carries a length.
 */
class RedPacketOpen(
    @StructField(index = 0) var nRedId: Long = 0L,
    @StructField(index = 1) var nUserIdx: Int = 0,
    @StructField(index = 2) var nAnchorIdx: Int = 0,
    @StructField(index = 3) var nCash: Int = 0,
    @StructField(index = 4, length = 64) var cNickName: String = ""
) : Serializable
