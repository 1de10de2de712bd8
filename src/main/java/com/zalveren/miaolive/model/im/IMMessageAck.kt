package com.zalveren.miaolive.model.im

import d.w.d.f_2

/**
 * Takes no arguments. Set useridx and mesageid afterwards, since both start at zero.
 */
class IMMessageAck() {
    @f_2(0)
    var useridx: Int = 0

    @f_2(1)
    var mesageid: Long = 0
}
