/*
 * A one-to-one chat screen with the user passed in the intent as "room_user". It shows stored
 * pages of history from IMManager, adds older pages when the list is scrolled to the top, and
 * appends matching Chat events from the event bus. onCreate reads the intent and the first page
 * before initViews, which does nothing while roomUser is null. Server lookups refresh the
 * partner's avatar and name, show an online indicator, and a FansManager observer hides the follow
 * hint. Typed text is sent through IMManager.
 */
package com.zalveren.miaolive.im.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.activity.MobileActivity
import com.malai.bfirelive.R
import com.rxjava.rxlife.life
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.chat.IMManager
import com.zalveren.miaolive.databinding.AbstractInputToolbarBinding
import com.zalveren.miaolive.manager.FansManager
import com.zalveren.miaolive.model.Chat
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.activity.UserCenterActivity
import com.zalveren.miaolive.ui.adapter.ChatAdapter
import com.zalveren.miaolive.util.RoomIntentHelper
import com.zalveren.miaolive.util.SoftKeyboardWatcher
import com.zalveren.miaolive.util.StringUtil
import com.zalveren.miaolive.util.ToastUtil
import com.zalveren.miaolive.util.WindowUtils
import com.zalveren.miaolive.util.startActivityIfNotNull
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both starters put a RoomUser under the same extra key, so loadInitialMessages reads either one
 * the same way.
 */
class MessageContentActivity : MobileActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun startWithRoomUser(ctx: Context, user: RoomUser) {
            val intent = Intent(ctx, MessageContentActivity::class.java)
            intent.putExtra("room_user", user)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun startById(ctx: Context, userIdx: Int) {
            val intent = Intent(ctx, MessageContentActivity::class.java)
            // Only the index is filled here; loadUserInfo later copies the server's name and small
            // picture into this object when they differ.
            val user = RoomUser("", userIdx)
            intent.putExtra("room_user", user)
            ctx.startActivity(intent)
        }
    }

    private var roomUser: RoomUser? = null
    private var userInfo: UserInfo? = null

    private lateinit var binding: AbstractInputToolbarBinding

    /**
     * Page 0 is the newest history; loadOlderMessages increments this before each request, so its
     * first request asks for page 1.
     */
    private var pageIndex: Int = 0
    /**
     * Once true, the scroll listener stops requesting older pages.
     */
    private var isAllLoaded: Boolean = false

    /**
     * The adapter holds this list. Replacing the reference only works before the lazy adapter is
     * first created.
     */
    private var chatList: MutableList<Chat> = mutableListOf()

    /**
     * Built on first use in initViews, after loadInitialMessages has replaced chatList. Tapping
     * the current user's own avatar does nothing.
     */
    private val adapter: ChatAdapter by lazy {
        ChatAdapter(this, chatList, false).apply {
            setChatAvatarListener { userIdx -> if (userIdx != User.get().idx) startActivity(UserCenterActivity.createIntent(this@MessageContentActivity, userIdx)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.applyToActivity(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_content)
        binding.setClickListener(this)

        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        registerEventBus()

        // Must run before initViews, because initViews reads roomUser and chatList.
        loadInitialMessages()
        initViews()
    }

    private fun loadInitialMessages() {
        roomUser = intent.getParcelableExtra("room_user")
        if (roomUser == null) {
            // finish() does not stop onCreate, so initViews still runs and skips everything
            // because roomUser is null.
            finish(); return
        }
        val history = IMManager.getInstance().loadChatHistory(roomUser, pageIndex)
        // If there is no history, chatList stays empty and isAllLoaded stays false.
        if (history != null) {
            // A page shorter than 20 means there is no older history
            isAllLoaded = history.size < 20
            // Show the time header on the first message of the page
            history.firstOrNull()?.tab_time = 1
            chatList = history
        }
        loadUserInfo()
    }

    private fun initViews() {
        roomUser?.let { roomUser ->
            binding.titleText.text = roomUser.nickname

            binding.listView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = this@MessageContentActivity.adapter
                // Opens at the newest message, which is the last item.
                scrollToPosition(chatList.size - 1)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                            val firstVisibleItem = layoutManager?.findFirstCompletelyVisibleItemPosition()
                            // Requests an older page only when scrolling has stopped with the
                            // first row fully visible, the list is not empty, and more history may
                            // exist.
                            if (layoutManager != null && layoutManager.itemCount > 0 && firstVisibleItem == 0 && !isAllLoaded) {
                                loadOlderMessages()
                            }
                        }
                    }
                })
            }

            binding.editInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s ?: return
                    // Keeps the send button disabled while the field is empty.
                    binding.okButton.isEnabled = s.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            SoftKeyboardWatcher(binding.listView, lifecycle).setKeyboardListener { isOpen, _ ->
                if (isOpen) {
                    // When the keyboard opens, the list jumps back to the latest message so it
                    // stays in view.
                    binding.listView.scrollToPosition(chatList.size - 1)
                }
            }
        }
    }

    private fun loadOlderMessages() {
        val history = IMManager.getInstance().loadChatHistory(roomUser, ++pageIndex)
        history?.let {
            isAllLoaded = it.size < 20
            it.firstOrNull()?.tab_time = 1
            // Older rows go to the front. For example, 20 rows take positions 0 to 19 and the
            // existing rows shift down by 20. The range notify leaves the existing items in place.
            chatList.addAll(0, it)
            adapter.notifyItemRangeInserted(0, it.size)
        }
    }

    private fun loadUserInfo() {
        roomUser?.let { roomUser ->
            ApiService.getUserInfo(roomUser.idx, 1).life(this).subscribe({ tempUserInfo ->
                userInfo = tempUserInfo
                // Both checks feed this flag, so IMManager receives at most one profile update per
                // lookup.
                var needUpdate = false
                if (roomUser.photo != tempUserInfo.userBase.smallPic) {
                    roomUser.photo = tempUserInfo.userBase.smallPic
                    // this.roomUser is the same object that was just changed, so the adapter sees
                    // the new photo.
                    adapter.setAnchorUser(this.roomUser)
                    adapter.notifyDataSetChanged()
                    needUpdate = true
                }
                if (roomUser.nickname != tempUserInfo.userBase.anchorName) {
                    roomUser.nickname = tempUserInfo.userBase.anchorName
                    binding.titleText.text = roomUser.nickname
                    needUpdate = true
                }
                if (needUpdate) {
                    IMManager.getInstance().updateUserProfile(roomUser.idx, tempUserInfo.userBase.anchorName, roomUser.photo)
                }
            }, { })

            // A partner who is not live gets no online line (the lookup answers 106).
            ApiService.getOnlineUserInfoByUser(roomUser.idx).life(this).subscribe({ online ->
                binding.iconImage.visibility = View.VISIBLE
                (binding.iconImage.drawable as AnimationDrawable).start()
                // These views are shown only when the lookup succeeds; errors are ignored and the
                // views keep their layout state.
                binding.contentText.visibility = View.VISIBLE
                // The link opens the room only after the user info request has filled userInfo;
                // until then a tap does nothing.
                binding.contentText.setHtmlFromRes(R.string.im_anchor_online, R.color.bfire_primary, false) {
                    userInfo?.let {
                        RoomIntentHelper.createActivityRoomIntent(this, it, online).startActivityIfNotNull(this)
                    }
                }
            }, { })

            // Runs again on every fans change and hides the subtitle once the partner is among the
            // fans.
            FansManager.getInstance().fansLiveData.observe(this) {
                val isFan = FansManager.getInstance().isFan(roomUser.idx)
                binding.subtitleText.visibility = if (isFan) View.GONE else View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMessage(chat: Chat) {
        // Accepts messages in either direction between the current user and this partner; all
        // others are ignored.
        if (chat.fromUserIdx == roomUser?.idx || chat.toUserIdx == roomUser?.idx) {
            val latest = chatList.lastOrNull()
            // Show a time header when five minutes or more have passed since the last message
            if (latest == null || chat.time.time - latest.time.time >= 5 * 60 * 1000) {
                // Times are in milliseconds. A gap of 299,999 leaves tab_time unchanged, while
                // 300,000 sets it; the first message in an empty list always gets the header.
                chat.tab_time = 1
            }
            chatList.add(chat)
            // Appends at the end and then scrolls, so a new message is always brought into view.
            adapter.notifyItemInserted(chatList.size - 1)

            binding.listView.scrollToPosition(chatList.size - 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IMManager.getInstance().loadChatHistory(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow closes the screen; the call still falls through to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bt_send) {
            val content = binding.editInput.text.toString()
            // The field is cleared before the check, so whitespace-free empty input is simply
            // dropped and only non-empty text is sanitized and sent.
            binding.editInput.setText("")
            if (content.isNotEmpty()) {
                IMManager.getInstance().sendChatMessage(roomUser, StringUtil.sanitize(content))
            }
        } else if (v.id == R.id.tv_follow) {
            roomUser?.let { roomUser ->
                ApiService.setFollowing(roomUser.idx, 1)
                    .lifeOnMain(this)
                    .subscribe({ _ ->
                    }, { _ ->
                        ToastUtil.show(R.string.followedError)
                    })
            }
        }
    }
}
