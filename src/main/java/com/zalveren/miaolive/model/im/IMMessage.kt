/*
 * Immutable record of one message: id, content, creation time, and sender and recipient ids, head
 * pictures and nicknames.
 */
package com.zalveren.miaolive.model.im

data class IMMessage(
        val id: Long,
        val content: String,
        val createTime: Long,
        val from: Int,
        val fromHeadpic: String,
        val fromNickname: String,
        val to: Int,
        val toHeadpic: String,
        val toNickname: String
)
