/*
 * Binds room admin entries into avatar rows, showing each photo and, where a name would go, a role
 * label chosen from the entry's lead value.
 */
package com.zalveren.miaolive.ui.adapter2

import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.AvatarItemBinding2
import com.zalveren.miaolive.model.ChatRoomFollowInfo

class RoomManagerAdapter(data: List<ChatRoomFollowInfo.RoomAdminBean>) :
    BaseBindingAdapter<ChatRoomFollowInfo.RoomAdminBean, AvatarItemBinding2>(
        data,
        R.layout.item_room_manager
    ) {
    override fun bindItem(
        binding: AvatarItemBinding2,
        bean: ChatRoomFollowInfo.RoomAdminBean?,
        position: Int
    ) {
        binding.avatar.setImage(bean?.photo)
        binding.nameText.text = bean?.let { roleLabel(it.lead) }
    }

    /**
     * Maps lead values 100, 90, 60 and 50 to fixed labels; any other value, such as 70, gives an
     * empty string.
     */
    fun roleLabel(lead: Int): String = when (lead) {
        100 -> "室主"
        90 -> "副室主"
        60 -> "场控"
        50 -> "管理员"
        else -> ""
    }
}
