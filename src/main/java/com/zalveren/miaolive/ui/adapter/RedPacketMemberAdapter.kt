/*
 * Shows the members who opened a red packet, with each member's amount and a heat mark.
 * markHottest sets the heat flag on the member with the highest total. bindItem shows that flag as
 * the visibility of the heat icon.
 */
package com.zalveren.miaolive.ui.adapter

import android.content.Context
import com.malai.bfirelive.R
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.ProfileHeaderBinding
import com.zalveren.miaolive.model.RedPacketLuck.MemberLuck
import com.zalveren.miaolive.util.StringUtil
import com.zalveren.miaolive.util.setVisible

class RedPacketMemberAdapter(
    private val context: Context?,
    private val memberLucks: List<MemberLuck>?
) : BaseBindingAdapter<MemberLuck, ProfileHeaderBinding>(memberLucks, R.layout.item_red_packet_member) {

    /**
     * Only runs when recordTotal equals the list size. It scans in order, and because the
     * comparison is strict a tie keeps the earlier member; totals [5, 9, 9] mark the member at
     * index 1. Flags set earlier are never cleared, and the list is not refreshed here.
     */
    fun markHottest(recordTotal: Int) {
        var maxLuck: MemberLuck? = null
        if (memberLucks != null && recordTotal == memberLucks.size) {
            val iterator = memberLucks.iterator()
            if (iterator.hasNext()) {
                maxLuck = iterator.next()
                if (iterator.hasNext()) {
                    var maxTotal = maxLuck.total
                    do {
                        val nextMemberLuck = iterator.next()
                        val total = nextMemberLuck.total
                        if (maxTotal < total) {
                            maxTotal = total
                            maxLuck = nextMemberLuck
                        }
                    } while (iterator.hasNext())
                }
            }
        }
        maxLuck?.isHeat = true
    }

    override fun bindItem(binding: ProfileHeaderBinding, item: MemberLuck?, position: Int) {
        if (item != null) {
            val total = StringUtil.formatCount(context, item.total.toLong())
            // Names are cut to 5 characters.
            binding.nameText.text = StringUtil.ellipsize(item.myname, 5)
            binding.idText.text = total
            binding.avatarView.setImage(item.smallpic)
            binding.ivMemberHeat.setVisible(item.isHeat)
        }
    }

}
