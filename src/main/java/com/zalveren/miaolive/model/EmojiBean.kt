/*
 * Immutable emoji record that pairs an id, name, type, pic and sort with a list of svga strings.
 */
package com.zalveren.miaolive.model

data class EmojiBean(
    val id: Int,
    val name: String,
    val type: Int,
    val pic: String,
    val sort: String, val svga: List<String>
)
