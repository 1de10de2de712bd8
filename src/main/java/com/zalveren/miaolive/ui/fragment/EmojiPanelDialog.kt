/*
 * Shows a dialog that splits the emoji list into pages of 15. Each page is a five-column grid in a
 * ViewPager, with one radio button per page as its indicator. onViewCreated sets pageCount first
 * and then builds the indicators and the pages, both of which depend on it. Tapping an emoji sends
 * it over the socket and closes the dialog. selectedPage follows swipes and sets the page the
 * pager opens on.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.TabPagerBinding
import com.zalveren.miaolive.manager.EmojiManager
import com.zalveren.miaolive.model.EmojiBean
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.adapter2.EmojiListAdapter
import com.zalveren.miaolive.ui.adapter2.ViewPagerAdapter
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.view.DrawableDividerDecoration
import com.zalveren.miaolive.util.dpToPixels

class EmojiPanelDialog : BaseDialogFragment() {
    private lateinit var binding: TabPagerBinding
    private var selectedPage = 0
    private var pageCount = 0
    /**
     * Number of emojis per page; it is also used to turn a tap on a page back into an index in the
     * full list.
     */
    private val pageSize = 15

    /**
     * Ceiling division: 31 items gives 2 full pages plus a remainder, so 3 pages; 0 items gives 0
     * pages.
     */
    private fun calcPageCount(totalItems: Int, pageSize: Int): Int {
        val full = totalItems / pageSize
        return if (totalItems % pageSize != 0) full + 1 else full
    }

    // Keeps one radio button per page
    private fun updateIndicators() {
        val currentCount = binding.tabGroup.childCount
        // Extra buttons are removed at index pageCount each time because every removal shifts the
        // later children down; with 5 children and 3 pages, index 3 is removed twice.
        if (currentCount > pageCount) {
            for (i in pageCount until currentCount) {
                binding.tabGroup.removeViewAt(pageCount)
            }
        } else if (currentCount < pageCount) {
            for (i in currentCount until pageCount) {
                val radioButton = AppCompatRadioButton(activity)
                radioButton.setPadding(10.dpToPixels(), 0, 0, 0)
                radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton)
                binding.tabGroup.addView(radioButton, i)
            }
        }
        (binding.tabGroup.getChildAt(0) as RadioButton).isChecked = true
    }

    /**
     * Each page gets the full list together with its index, and clicks convert the position within
     * the page back into a list index.
     */
    private fun createEmojiPage(emojiList: List<EmojiBean>, pageIndex: Int): RecyclerView {
        val inflater = LayoutInflater.from(context)
        val recyclerView =
            inflater.inflate(R.layout.view_recycleview_scroll, binding.emojiViewpager, false) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        val adapter = EmojiListAdapter(emojiList, pageIndex)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DrawableDividerDecoration(activity))
        // A tap at position 2 on page 1 selects emojiList[1 * 15 + 2], which is index 17.
        adapter.setOnItemClickListener { parent, itemView, bean, position ->
            onEmojiSelected(parent, itemView, emojiList[pageIndex * pageSize + position], position)
        }
        return recyclerView
    }

    /**
     * Sends message 20910 with the user's idx and the emoji's id and type, then dismisses; parent,
     * view and position are ignored.
     */
    private fun onEmojiSelected(parent: ViewGroup, view: View, bean: EmojiBean, position: Int) {
        BaseSocket.getInstance()
            .sendMsg(20910, User.get().idx, bean.id, bean.type)
        dismiss()
    }

    private fun setupPager(emojiList: List<EmojiBean>) {
        // Keeps up to 10 pages on each side alive instead of rebuilding them.
        binding.emojiViewpager.offscreenPageLimit = 10
        val pages = mutableListOf<RecyclerView>()
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                pages.add(createEmojiPage(emojiList, i))
            }
        }
        binding.emojiViewpager.adapter = ViewPagerAdapter(pages)
        binding.emojiViewpager.setCurrentItem(selectedPage, false)
        // The listener is added after setCurrentItem, so the initial jump does not fire it; later
        // swipes update the radio group and selectedPage.
        binding.emojiViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                (binding.tabGroup.getChildAt(position) as RadioButton).isChecked = true
                selectedPage = position
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.emoji_panel_df, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        showDefault()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emojiList = EmojiManager.instance.getEmojiList()
        pageCount = calcPageCount(emojiList.size, pageSize)
        // An empty list leaves pageCount at 0, so no indicators, pages or pager adapter are
        // created.
        if (emojiList.isNotEmpty() && pageCount > 0) {
            updateIndicators()
            setupPager(emojiList)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isVoice: Boolean): EmojiPanelDialog {
            return EmojiPanelDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("isVoice", isVoice)
                }
            }
        }
    }
}
