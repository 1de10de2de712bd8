/*
 * Binds room users into clickable rows with photo and nickname, passes each row its position and
 * the item click listener, shows two action buttons for managers, and alternates row backgrounds.
 */
package com.zalveren.miaolive.ui.adapter2

import android.view.View
import androidx.core.content.ContextCompat
import com.malai.bfirelive.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.ClickableUserBinding
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User

class UpperWheatVoiceAdapter(list: List<RoomUser>?) :
    BaseBindingAdapter<RoomUser, ClickableUserBinding>(list, R.layout.item_upper_wheat_voice) {
    override fun bindItem(binding: ClickableUserBinding, user: RoomUser?, position: Int) {
        binding.avatarView.setImage(user?.photo)
        binding.nameView.text = user?.nickname
        // The position and listener are stored in the binding so a button tap can be reported back
        // with the row it came from.
        binding.position = position
        binding.buttonClickListener = itemClickListener
        // Both buttons are shown only when isManagerVoice is set, and this branch never hides
        // them.
        if (User.get().isManagerVoice) {
            binding.button1.visibility = View.VISIBLE
            binding.button2.visibility = View.VISIBLE
        }

        // Alternating row background
        if (position % 2 == 0) {
            binding.root
                .setBackgroundColor(
                    ContextCompat.getColor(AppHolder.getInstance(), R.color.color_F1F1F1)
                )
        } else {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    AppHolder.getInstance(),
                    R.color.white
                )
            )
        }
    }
}
