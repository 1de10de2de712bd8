/*
 * Codec message for an admin inviting a user onto a mic seat: two integer user indexes, two
 * 64-length strings, then two more integers at indexes 4 and 5.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import struct.codec.annotation.StructField

//房管邀请上麦消息
class VoiceAdminInvite {
    //房主整数索引
    @StructField(index = 0)
    var fromUserid = 0

    //被管理员索引
    @StructField(index = 1)
    var toUserid = 0

    //房主用户名昵称
    @StructField(index = 2, length = 64)
    var fromNickName = ""

    //服务器名
    @StructField(index = 3, length = 64)
    var serverName = ""

    @StructField(index = 4)
    var led = 0

    //操作类型
    @StructField(index = 5)
    var op = 0
}
