/*
 * Holds a user id plus room and enter states as three integer struct codec fields, all defaulting
 * to 0.
 */
package com.zalveren.miaolive.model

import struct.codec.annotation.StructField

class UserRoomHideInfo(
        /**
         * 用户Id
         */
        @StructField(index = 0)
        var idx: Int = 0,
        /**
         * 房间状态
         */
        @StructField(index = 1)
        var roomState: Int = 0,
        /**
         * 进入状态
         */
        @StructField(index = 2)
        var enterState: Int = 0
)
