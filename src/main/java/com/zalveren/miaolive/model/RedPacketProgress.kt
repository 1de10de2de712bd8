package com.zalveren.miaolive.model

import d.w.d.f_2

import java.io.Serializable

/**
 * f_2 indexes 0 to 7 follow declaration order. nNickName and nPhoto carry lengths 64 and 256.
 */
class RedPacketProgress(
    @f_2(index = 0) var nRedId: Long = 0L,
    @f_2(index = 1) var nUserIdx: Int = 0,
    @f_2(index = 2) var nCondition: Int = 0,
    @f_2(index = 3) var nAnChorIdx: Int = 0,
    @f_2(index = 4) var nTime: Int = 0,
    @f_2(index = 5) var nDuration: Int = 0,
    @f_2(index = 6, length = 64) var nNickName: String = "",
    @f_2(index = 7, length = 256) var nPhoto: String = "",
) : Serializable
