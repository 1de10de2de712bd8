/*
 * Mutable struct codec record pairing useridx (Int, index 0) with mesageid (Long, index 1).
 */
package com.zalveren.miaolive.model.im

import struct.codec.annotation.StructField

class IMMessageAck() {
    @StructField(index = 0)
    var useridx: Int = 0

    @StructField(index = 1)
    var mesageid: Long = 0
}
