/*
 * Binds each room manager entry to a user card with its IDX label, nickname and avatar, wires the
 * shared item click listener and passes the row position as level.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import android.annotation.SuppressLint
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.UserCardBinding
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo

class ChatRoomManagerAdapter(list: List<ChatRoomManagerInfo?>) : BaseBindingAdapter<ChatRoomManagerInfo, UserCardBinding>(list, R.layout.item_chat_room_manager) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(binding: UserCardBinding, info: ChatRoomManagerInfo?, position: Int) {
        binding.apply {
            // A null item renders as "IDX:null", since Kotlin string templates print a null value
            // as null.
            idxText.text = "IDX:${info?.useridx}"
            nicknameText.text = info?.nickName
            avatar.setImage(info?.photo)
            listener =itemClickListener
            // The binding's level variable receives the row position, not a level value from the
            // data.
            level = position
        }
    }
}
