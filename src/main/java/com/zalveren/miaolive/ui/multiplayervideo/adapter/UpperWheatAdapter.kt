/*
 * Binds each RoomUser to a row with avatar, nickname and the shared item click listener.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.ActionButtonsBinding
import com.zalveren.miaolive.model.RoomUser

class UpperWheatAdapter(list: List<RoomUser?>) : BaseBindingAdapter<RoomUser, ActionButtonsBinding>(list, R.layout.item_upper_wheat) {

    override fun bindItem(binding: ActionButtonsBinding, user: RoomUser?, position: Int) {
        binding.avatarView.setImage(user?.photo)
        binding.nameText.text = user?.nickname
        // userId receives the row position, not an id from the user, so the binding carries an
        // index into this adapter's list.
        binding.userId = position
        binding.listener = itemClickListener
    }
}
