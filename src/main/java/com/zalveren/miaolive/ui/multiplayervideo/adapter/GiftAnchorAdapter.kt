/*
 * Binds one avatar row per seat's user. A user found in RoomManager's userList gets a colored
 * border and the shape_gift_anchor_bg label background; other users get a transparent border and
 * shape_gift_anchor_bg2. The label reads the host string for nIndex 0 and otherwise shows the
 * index followed by a suffix character.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import android.graphics.Color
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.AvatarItemBinding
import com.zalveren.miaolive.manager.RoomManager
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo

class GiftAnchorAdapter(list: List<VideoChatSeatInfo?>) : BaseBindingAdapter<VideoChatSeatInfo, AvatarItemBinding>(list, R.layout.item_gift_anchor) {

    override fun bindItem(binding: AvatarItemBinding, info: VideoChatSeatInfo?, position: Int) {
        info?.user?.photo?.run { binding.avatar.setImage(this) }
        info?.user?.run {
            // contains relies on the list's equality check, so membership depends on how the user
            // type defines equality.
            val contains = RoomManager.getInstance().userList.contains(this)
            if (contains) {
                binding.avatar.setBorderColor(Color.parseColor("#FFC703"))
                binding.nameText.setBackgroundResource(R.drawable.shape_gift_anchor_bg)
            } else if (!contains) {
                binding.avatar.setBorderColor(Color.parseColor("#00000000"))
                binding.nameText.setBackgroundResource(R.drawable.shape_gift_anchor_bg2)
            }
        }
        // The row root is tagged with the user's idx rather than the position, so a row can be
        // looked up by user.
        binding.root.tag = info?.user?.idx
        if (info?.user?.nIndex == 0) {
            binding.nameText.text = binding.root.resources.getString(R.string.chat_room_host)
        } else {
            // For a null item or user the text becomes "null" plus the suffix, since toString on a
            // nullable null value yields that text.
            binding.nameText.text = info?.user?.nIndex.toString() + "麦"
        }
    }
}
