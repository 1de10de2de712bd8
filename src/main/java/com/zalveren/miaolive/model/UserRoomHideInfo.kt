package com.zalveren.miaolive.model

import d.w.d.f_2

/**
 * Has no Parcel support, and every field defaults to zero when its argument is omitted.
 */
class UserRoomHideInfo(
        /**
         * 用户Id
         */
        @f_2(0)
        var idx: Int = 0,
        /**
         * 房间状态
         */
        @f_2(1)
        var roomState: Int = 0,
        /**
         * 进入状态
         */
        @f_2(2)
        var enterState: Int = 0
)
