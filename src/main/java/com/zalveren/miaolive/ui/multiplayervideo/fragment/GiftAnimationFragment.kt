/*
 * Plays chat-room gift effects one at a time as SVGA animations, and queues any gift that arrives
 * while another is playing. A gift arrives in one of two ways: through the factory's arguments,
 * played once the view exists, or through enqueueGift, which plays it at once when idle and
 * otherwise appends it to giftQueue. playCurrentGift adds a fresh SVGAImageView to the container
 * and picks how to load the gift by its type. When the single loop finishes, the view either flies
 * to a video seat or fades out, and each of these exits clears the container and calls playNext.
 * playNext takes the next queued gift, or removes the fragment when nothing is left, and isPlaying
 * decides whether enqueueGift starts playback itself.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zalveren.miaolive.databinding.SvgaAnimFragmentVideoChatBinding
import com.zalveren.miaolive.model.Chat
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.SVGAGift
import com.zalveren.miaolive.ui.dialog.SvgaAvatarAnimator
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomGift
import com.zalveren.miaolive.ui.multiplayervideo.model.LuckyBag
import com.zalveren.miaolive.ui.multiplayervideo.model.MrJoinHands
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo
import java.net.MalformedURLException
import java.net.URL

/**
 * 聊天室礼效
 */
class GiftAnimationFragment : SvgaAvatarAnimator() {

    private lateinit var binding: SvgaAnimFragmentVideoChatBinding

    /**
     * Receives each lucky bag passed to deliverLuckyBag, whether its animation loaded, its load
     * failed or its URL was null.
     */
    var luckyBagListener: ((LuckyBag) -> Unit)? = null

    private lateinit var svgaImageView: SVGAImageView

    /**
     * The gift now on screen, set from the arguments in onCreate or taken from the head of
     * giftQueue.
     */
    private var currentGift: ChatRoomGift? = null

    /**
     * Set by playCurrentGift and cleared by playNext; enqueueGift starts playback only while it is
     * false.
     */
    private var isPlaying = false

    /**
     * Gifts waiting their turn, played first in, first out by always removing index 0.
     */
    private val giftQueue: MutableList<ChatRoomGift> = mutableListOf()

    //join hands
    private val textPaint: TextPaint by lazy {
        // White 22px text for the paired nicknames drawn into the join-hands animation, created on
        // first use.
        TextPaint().apply {
            color = Color.parseColor("#FFFFFF")
            textSize = 22f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // The key is the class's simple name, matching what newInstance writes; without
            // arguments currentGift stays null and no branch in playCurrentGift matches.
            currentGift = getParcelable(ChatRoomGift::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment_video_chat, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the gift from the arguments here, because playCurrentGift needs the binding
        // inflated in onCreateView.
        playCurrentGift()
    }

    fun enqueueGift(joinGift: Gift?,
                    luckyBag: LuckyBag?,
                    isVideoSeat: Boolean,
                    videoChatSeatInfo: VideoChatSeatInfo?,
                    mrJoinHands: MrJoinHands?) {
        // The gift is queued first and, when idle, dequeued again at once, so an idle fragment
        // plays it immediately while a busy one leaves it for playNext.
        giftQueue.add(ChatRoomGift(
                createSvgaGift(joinGift, isVideoSeat, videoChatSeatInfo),
                luckyBag,
                mrJoinHands))
        if (!isPlaying) {
            currentGift = giftQueue.removeAt(0)
            playCurrentGift()
        }
    }

    private fun playCurrentGift() {
        isPlaying = true
        // A new view is built for every gift: one loop, with the last frame kept after stopping so
        // the seat or fade animation works on the final image.
        svgaImageView = SVGAImageView(requireContext()).apply {
            loops = 1
            clearsAfterStop = false
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)
            callback = object : SVGACallback {
                override fun onFinished() {
                    // The finished loop leads to the exit animations, which in turn lead to the
                    // next gift.
                    onSvgaFinished()
                }

                override fun onStep(frame: Int, percentage: Double) {}

                override fun onPause() {}

                override fun onRepeat() {}
            }
        }
        binding.svgaContainer.addView(svgaImageView)

        try {
            // Each branch starts an asynchronous load, and its outcome (a finished loop or a load
            // error) later leads to playNext.
            when (currentGift?.type) {
                ChatRoomGift.TYPE.GIFT -> {
                    currentGift?.svgaGift?.apply {
                        // Plain gifts use an empty dynamic entity, and the info bar shows the gift
                        // next to the effect.
                        loadSvgaUrl(url, SVGADynamicEntity())
                        binding.giftInfoLayout.giftView.bindGift(this)
                    }
                }
                ChatRoomGift.TYPE.LUCK_BAG -> {
                    currentGift?.luckyBag?.apply {
                        val parser = SVGADynamicEntity()
                        val customImage = openGift.giftCartoon
                        // Only an http or https cartoon of the opened gift replaces the
                        // animation's "gift" image slot; any other value leaves the template
                        // image.
                        if (!TextUtils.isEmpty(customImage) && customImage.startsWith("http")) {
                            parser.setDynamicImage(customImage, "gift")
                        }

                        //播送礼包礼物
                        loadSvgaUrl(sendGift.giftCartoon, parser, this)
                    }
                }
                ChatRoomGift.TYPE.JOIN_HANDS -> {
                    currentGift?.mrJoinHands?.apply {
                        playJoinHands(this)
                    }
                }
                else -> {}
            }
        } catch (e: MalformedURLException) {
            // URL() throws on a malformed address; the bag is still delivered and the queue moves
            // on, so one bad gift does not hold up the rest.
            e.printStackTrace()
            deliverLuckyBag(currentGift?.luckyBag)
            playNext()
        }
    }

    private fun onSvgaFinished() {
        isPlaying = true

        //视频座上的SVGA播放完成后的动画
        try {
            // Only a plain gift marked for a video seat flies to that seat; checkNotNull throws
            // when the flag is null, and the catch below absorbs that.
            if (currentGift?.type == ChatRoomGift.TYPE.GIFT
                && checkNotNull(currentGift?.svgaGift?.isVideoSeat)) {
                val svgaGift = currentGift!!.svgaGift ?: return
                // The seat animation needs the view's measured size, so it waits for layout while
                // the width is still zero.
                runWhenLaidOut {
                    dispatchSeatAnimation(svgaGift)
                }
            } else {
                fadeOutAndFinish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun runWhenLaidOut(block: () -> Unit) {
        // A positive width counts as laid out; otherwise post runs the block later from the view's
        // message queue.
        if (svgaImageView.width > 0) {
            block()
        } else {
            svgaImageView.post {
                block()
            }
        }
    }

    private fun dispatchSeatAnimation(svgaGift: SVGAGift) {
        val parentViewWidth = svgaImageView.width.toFloat()
        val parentViewHeight = svgaImageView.height.toFloat()
        val seatInfo = svgaGift.videoChatSeatInfo

        val width = seatInfo.width
        val height = seatInfo.height
        // Centre of the seat, derived from its top-left location plus half its size.
        val xPoint = seatInfo.xLocation + width / 2
        val yPoint = seatInfo.yLocation + height / 2

        // Offset from the seat centre to the view centre, negated below to move toward the seat;
        // e.g. a 1080-wide view and a seat at x=100 with width 200 give xPoint 200 and transX 340,
        // so the view slides 340px left.
        val transX = parentViewWidth / 2 - xPoint
        val transY = parentViewHeight / 2 - yPoint

        val translationX = ObjectAnimator.ofFloat(svgaImageView, "translationX", 0f, -transX)
        val translationY = ObjectAnimator.ofFloat(svgaImageView, "translationY", 0f, -transY)

        // Both axes use the width ratio, so the view shrinks to the seat's width and keeps its
        // aspect; e.g. 200 / 1080 is about 0.185.
        val scale = width / parentViewWidth

        val scaleX = ObjectAnimator.ofFloat(svgaImageView, "scaleX", 1f, scale)
        val scaleY = ObjectAnimator.ofFloat(svgaImageView, "scaleY", 1f, scale)

        val fadeOut = ObjectAnimator.ofFloat(svgaImageView, "alpha", 1f, 0f).setDuration(800)

        // The set's 800ms duration overrides each child's, so moving and scaling run together for
        // 800ms and the fade then runs for another 800ms.
        val animSet = AnimatorSet().setDuration(800)
        animSet.play(translationX).with(translationY).with(scaleX).with(scaleY).before(fadeOut)
        animSet.start()

        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                // Clears the finished view before the next gift adds its own.
                binding.svgaContainer.removeAllViews()
                playNext()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    private fun playNext() {
        isPlaying = false
        // Once the fragment is detached, nothing more plays and the queue is left as it is.
        if (!isAdded) {
            return
        }

        if (giftQueue.isNotEmpty()) {
            currentGift = giftQueue.removeAt(0)
            playCurrentGift()
        } else {
            // An empty queue ends the fragment: it removes itself from its parent fragment
            // manager.
            parentFragmentManager.beginTransaction().remove(this@GiftAnimationFragment).commit()
        }
    }

    private fun playJoinHands(bean: MrJoinHands) {
        // Both photos go to loadHeads, whose callback supplies the bitmaps for the two dynamic
        // images.
        loadHeads(bean.anchorPhoto, bean.photo) { chartlets ->
            onJoinHandsImagesReady(bean, chartlets)
        }
    }

    private fun onJoinHandsImagesReady(bean: MrJoinHands, images: List<Bitmap?>) {
        // The list is read at indices 0 and 1, so it must hold at least two entries; the nicknames
        // then fill the "word" text slot, e.g. an anchor A and a user B give "A & B".
        val dynamicGiftImage = createDynamicEntity(images[0], images[1])
        dynamicGiftImage.setDynamicText("${bean.anchorNickName} & ${bean.nickName}", textPaint, "word")
        loadSvgaUrl(bean.svgaUrl, dynamicGiftImage)
    }

    private fun loadSvgaUrl(url: String?, entity: SVGADynamicEntity, gift: LuckyBag? = null) {
        // A missing URL is handled like a failed load: any lucky bag is still delivered and the
        // queue advances.
        if (url == null) {
            deliverLuckyBag(gift)
            playNext()
            return
        }
        url.apply {
            svgaParser.decodeFromURL(URL(this), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Parsing finishes asynchronously, and the fragment may be detached by then;
                    // in that case nothing is shown or delivered.
                    if (isAdded) {
                        svgaImageView.setImageDrawable(SVGADrawable(videoItem, entity))
                        svgaImageView.startAnimation()

                        // The bag is reported when its animation starts, not when it ends.
                        deliverLuckyBag(gift)
                    }
                }

                // No isAdded check here, because playNext makes that check before continuing.
                override fun onError() {
                    deliverLuckyBag(gift)
                    playNext()
                }
            })
        }
    }

    private fun fadeOutAndFinish() {
        // A 500ms fade used for every gift that does not fly to a video seat.
        val fadeOut = ObjectAnimator.ofFloat(svgaImageView, "alpha", 1f, 0f)
        fadeOut.duration = 500
        fadeOut.start()
        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                binding.svgaContainer.removeAllViews()
                playNext()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    private fun deliverLuckyBag(gift: LuckyBag? = null) {
        val svgaGift = currentGift?.svgaGift
        svgaGift?.apply {
            val chat = Chat(this)
            chat.toUserIdx = toIdx
            chat.giftCount = count
        }

        //+礼包礼物
        gift?.apply {
            // The listener fires only when a bag is passed; the plain-gift and join-hands loads
            // pass none.
            luckyBagListener?.invoke(this)
        }
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(joinGift: Gift?,
                        luckyBag: LuckyBag?,
                        isVideoSeat: Boolean,
                        videoChatSeatInfo: VideoChatSeatInfo?,
                        mrJoinHands: MrJoinHands?): GiftAnimationFragment {
            return GiftAnimationFragment().apply {
                // Stores the gift as a parcelable under the class's simple name, the key onCreate
                // reads back.
                arguments = bundleOf(
                        ChatRoomGift::class.java.simpleName to ChatRoomGift(
                                createSvgaGift(joinGift, isVideoSeat, videoChatSeatInfo),
                                luckyBag, mrJoinHands))
            }
        }

        /**
         * A null joinGift gives a null svgaGift; otherwise the seat flag and seat info ride on the
         * SVGAGift for onSvgaFinished and dispatchSeatAnimation.
         */
        private fun createSvgaGift(joinGift: Gift?, isVideoSeat: Boolean, videoChatSeatInfo: VideoChatSeatInfo?): SVGAGift? =
                joinGift?.let { gift ->
                    SVGAGift(gift).apply {
                        setVideoSeat(isVideoSeat)
                        setVideoChatSeatInfo(videoChatSeatInfo)
                    }
                }
    }
}
