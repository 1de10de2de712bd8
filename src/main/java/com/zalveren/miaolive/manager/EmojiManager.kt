/*
 * Keeps an in-memory emoji catalogue that initEmojiList fills from the server, and turns an
 * incoming Emoji plus its sender into a Chat message. Lookups read whatever the list holds at call
 * time, so buildEmojiChat returns null while the list is empty, as it is before the first fetch
 * completes.
 */
package com.zalveren.miaolive.manager

import com.zalveren.miaolive.model.Chat
import com.zalveren.miaolive.model.EmojiBean
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.voiceroom.model.Emoji
import com.zalveren.miaolive.util.launchWithException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx2.awaitFirst

class EmojiManager private constructor() : CoroutineScope {

    companion object {

        @JvmStatic
        val instance: EmojiManager by lazy { EmojiManager() }
    }

    private val scope = MainScope()

    private val emojiList = ArrayList<EmojiBean>()

    private fun findEmojiById(id: Int): EmojiBean? {
        return emojiList.firstOrNull { it.id == id }
    }

    fun buildEmojiChat(emoji: Emoji, user: RoomUser?): Chat? {
        if (user == null) {
            return null
        }

        // An id missing from the catalogue yields null.
        val emojiBean = findEmojiById(emoji.emoId) ?: return null

        val svga = emojiBean.svga
        if (svga.isNotEmpty()) {
            // Types 1 and 3 always take the first animation. Other types use nums[0] as the index:
            // for example, nums[0]=2 with three entries picks svga[2], while an index past the end
            // leaves emojiSvga unchanged.
            if (emoji.type == 3 || emoji.type == 1) {
                emoji.emojiSvga = svga[0]
            } else {
                emoji.nums[0].let {
                    if (svga.size > it) {
                        emoji.emojiSvga = svga[it]
                    }
                }
            }
        }

        return Chat().apply {
            this.emoji = emoji
            type = 290
            fromUserName = user.nickname
            fromHead = user.photo
            fromUserIdx = user.idx
            fromSex = user.sex
            fromLevel = user.level
            fromGrandLevel = user.grandLevel
        }
    }

    /**
     * Returns the backing list itself, so holders see later refreshes.
     */
    fun getEmojiList(): List<EmojiBean> {
        return emojiList
    }

    /**
     * Clears and refills only after the response arrives, so a failed request leaves the previous
     * list in place.
     */
    fun initEmojiList() {
        launchWithException(false) {
            val list = ApiService.getVoiceExpression().awaitFirst()
            emojiList.clear()
            emojiList.addAll(list)
        }
    }

    fun toChat(emoji: Emoji, user: RoomUser?): Chat? = buildEmojiChat(emoji, user)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
