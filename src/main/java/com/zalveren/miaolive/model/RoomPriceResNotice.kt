package com.zalveren.miaolive.model

import d.w.d.f_2

/**
 * Adds notice, tagged 5, after the five inherited fields tagged 0 to 4.
 */
class RoomPriceResNotice : RoomPriceRes() {
    @f_2(5, 256)
    var notice = ""
}
