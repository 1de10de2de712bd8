/*
 * Groups a list of IM messages with a Long lastId value.
 */
package com.zalveren.miaolive.model.im

data class IMList(
        val messages: List<IMMessage>,
        val lastId: Long
)
