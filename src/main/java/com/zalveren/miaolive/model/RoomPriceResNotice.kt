/*
 * Adds a notice string as struct field 5, after inherited fields.
 */
package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

class RoomPriceResNotice : RoomPriceRes() {
    @StructField(index = 5, length = 256)
    var notice = ""
}
