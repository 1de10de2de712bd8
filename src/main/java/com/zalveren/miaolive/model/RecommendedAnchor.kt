/*
 * Immutable record of four integer room, server and user identifiers.
 */
package com.zalveren.miaolive.model

data class RecommendedAnchor(
    val roomId: Int,
    val roomType: Int,
    val serverId: Int,
    val userIdx: Int
)
