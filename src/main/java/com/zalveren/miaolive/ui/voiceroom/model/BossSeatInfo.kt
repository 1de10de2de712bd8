/*
 * Codec record of a boss seat: show state, mic seat index and SVGA URL, at indexes 0 to 2.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import struct.codec.annotation.StructField

class BossSeatInfo{
    @StructField(index = 0)
    var showState = 0

//    麦位
    @StructField(index = 1)
    var index = 0

    @StructField(index = 2)
    var svgaUrl: String = ""
}
