/*
 * Adds an offline item type for followed anchors whose inherited item type is 0.
 */
package com.zalveren.miaolive.model

/**
 * 关注列表中离线主播的条目类型
 */
const val FOLLOW_OFF_LINE = 7

class FollowAnchor : Anchor() {

    override fun getItemType(): Int {
        var type = super.getItemType()
        type = if (type == 0) {
            // An inherited type 0 stays 0 only when roomId is positive; roomId 0 gives 7, and any
            // nonzero inherited type passes through unchanged.
            if (roomId > 0) 0 else FOLLOW_OFF_LINE
        } else type
        return type
    }
}
