package com.zalveren.miaolive.model

import d.w.d.f_2

import java.io.Serializable

/**
 * Serializable. f_2 indexes run 0 to 4, and only cNickName carries a length.
 */
class RedPacketOpen(
    @f_2(index = 0) var nRedId: Long = 0L,
    @f_2(index = 1) var nUserIdx: Int = 0,
    @f_2(index = 2) var nAnchorIdx: Int = 0,
    @f_2(index = 3) var nCash: Int = 0,
    @f_2(index = 4, length = 64) var cNickName: String = ""
) : Serializable
