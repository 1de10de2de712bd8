/*
 * Base spinner adapter that shows one text label per item. It uses one layout for the closed
 * spinner (getView) and a different one for the drop-down rows (getDropDownView). Subclasses
 * supply only getLabel, while count, item and id come from the items list, with each id equal to
 * its position. Each method inflates its binding once, stores it in the view's tag, and reads it
 * back from the tag when the view is recycled.
 */
package com.zalveren.miaolive.ui.roomdialog.giftime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.ItemSelectGiftRoom2Binding
import com.zalveren.miaolive.databinding.ItemSelectGiftRoomBinding

/**
 * items is typed as Any so that subclasses can pass any list, and they read their own typed copy
 * in getLabel.
 */
abstract class SpinnerItemAdapter(
    private val context: Context,
    private val items: List<Any>,
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount() = items.size

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Drop-down rows use item_select_gift_room_2, and the closed spinner uses
     * item_select_gift_room.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ItemSelectGiftRoom2Binding
        val view: View
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_select_gift_room_2, parent, false)
            view = binding.root
            view.tag = binding
        } else {
            // The cast expects convertView to have been created by this method; getView tags its
            // views with a different binding class.
            binding = convertView.tag as ItemSelectGiftRoom2Binding
            view = convertView
        }
        binding.text.text = getLabel(position)
        return view
    }


    /**
     * Called with a position from 0 up to, but not including, getCount, for both the closed view
     * and the drop-down rows.
     */
    abstract fun getLabel(position: Int): String

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ItemSelectGiftRoomBinding
        val view: View
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_select_gift_room, parent, false)
            view = binding.root
            view.tag = binding
        } else {
            binding = convertView.tag as ItemSelectGiftRoomBinding
            view = convertView
        }
        binding.text.text = getLabel(position)
        return view
    }
}
