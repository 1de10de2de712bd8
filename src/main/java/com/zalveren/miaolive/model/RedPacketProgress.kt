package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

import java.io.Serializable

/**
 * StructField indexes 0 to 7 follow declaration order. nNickName and nPhoto carry lengths 64 and 256.
 */
class RedPacketProgress(
    @StructField(index = 0) var nRedId: Long = 0L,
    @StructField(index = 1) var nUserIdx: Int = 0,
    @StructField(index = 2) var nCondition: Int = 0,
    @StructField(index = 3) var nAnChorIdx: Int = 0,
    @StructField(index = 4) var nTime: Int = 0,
    @StructField(index = 5) var nDuration: Int = 0,
    @StructField(index = 6, length = 64) var nNickName: String = "",
    @StructField(index = 7, length = 256) var nPhoto: String = "",
) : Serializable
