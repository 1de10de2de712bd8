/*
 * Mutable container pairing one LuckResult summary with a mutable list of per-member MemberLuck
 * entries.
 */
package com.zalveren.miaolive.model

class RedPacketLuck(var result: LuckResult, var list: MutableList<MemberLuck>) {

    /**
     * Every field defaults to zero, so LuckResult() builds an empty summary.
     */
    class LuckResult(
        var id: Int = 0,
        var redCount: Int = 0,
        var redCash: Int = 0,
        var remainNum: Int = 0
    )

    class MemberLuck(
        var total: Int = 0,
        var useridx: Long = 0,
        var myname: String = "",
        var level: Int = 0,
        var grade: Int = 0,
        var smallpic: String = "",
        var bigpic: String = "",
        var isHeat: Boolean = false
    )
}
