/*
 * Field layout for a message decoded by the struct codec: index fixes the field order, with three
 * ints followed by two strings of length 64 and 128.
 */
package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

//中奖信息结构
class LotteryDrawNotifyBarrage {

    @StructField(index = 0)
    var roomId: Int = 0

    @StructField(index = 1)
    var anchorIdx: Int = 0

    @StructField(index = 2)
    var serverId: Int = 0

    @StructField(index = 3, length = 64)
    var name = ""

    @StructField(index = 4, length = 128)
    var lotteryInfo = ""

}
