/*
 * Renders the seats of a multi-person video room: each row shows one VideoChatSeatInfo. By seat
 * type, a row switches between the root_view layout, a photo layout with the avatar, and the
 * include_status_3 container that holds a live video view. bindItem tags each row root with TAG
 * plus its position. The public methods that touch a row find it by that tag, so they only affect
 * rows currently in the RecyclerView's hierarchy and do nothing otherwise. Most of them call
 * bindSeat first to reset visibility, then attach or remove a caller-supplied video view or fall
 * back to the photo layout.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.malai.bfirelive.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.UserCardBaseBinding
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo
import com.zalveren.miaolive.ui.view.CircleImageView
import com.zalveren.miaolive.ui.view.TalkShowView
import com.zalveren.miaolive.util.BlurHeadLoader
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.StringUtil

class ChatRoomAnchorAdapter(list: List<VideoChatSeatInfo?>) : BaseBindingAdapter<VideoChatSeatInfo, UserCardBaseBinding>(list, R.layout.item_chat_room_anchor) {

    override fun bindItem(binding: UserCardBaseBinding, info: VideoChatSeatInfo?, position: Int) {
        // The tag, e.g. "ChatRoomAnchorAdapter3" for position 3, is the key every later lookup
        // uses; rebinding a recycled view overwrites it, so lookups follow the view currently
        // showing that position.
        binding.root.tag = TAG + position
        binding.listener = itemClickListener
        binding.index = position
        // A null item still sets the tag, listener and index but leaves the card's views as they
        // were last bound.
        info?.let {
            val topRoot = binding.topRoot
            bindSeat(topRoot, it, position)
        }
    }

    /**
     * Sets the same four visibilities as bindSeat's NO_CAMERA branch and loads the avatar, without
     * touching the name, mic or label views; callers use it when no video view is attached.
     */
    private fun showPhotoLayout(group: ViewGroup, info: VideoChatSeatInfo, position: Int) {
        val rootVideo = group.findViewById<ConstraintLayout>(R.id.root_view)
        val rootPhoto = group.findViewById<ConstraintLayout>(R.id.root_view2)
        val rootAttach = group.findViewById<ConstraintLayout>(R.id.include_status_3)
        val managerRoom = group.findViewById<ConstraintLayout>(R.id.root_view3)

        rootVideo.visibility = View.GONE
        rootPhoto.visibility = View.VISIBLE
        rootAttach.visibility = View.INVISIBLE
        managerRoom.visibility = View.VISIBLE
        val photoUrl = info.user.photo
        photoUrl?.let { loadAvatar(group, it) }
    }

    /**
     * Sets the round avatar if the layout has one and loads a blurred copy of the same photo into
     * the card root through BlurHeadLoader.
     */
    private fun loadAvatar(root: ViewGroup, photoUrl: String) {
        val iv_user = root.findViewById<CircleImageView>(R.id.iv_user)
        iv_user?.setImage(photoUrl)
        BlurHeadLoader.loadBlurredHead(photoUrl, root, 70.0)
    }

    /**
     * Resets a card from the seat data: the seat type picks which layouts are visible, then the
     * name, top photo, cash count and mute icon are filled, and the label is set from the
     * position. It only changes visibility, so any video view already in include_status_3 stays
     * attached.
     */
    private fun bindSeat(root: ViewGroup, info: VideoChatSeatInfo, position: Int) {
        val rootVideo = root.findViewById<ConstraintLayout>(R.id.root_view)
        val rootPhoto = root.findViewById<ConstraintLayout>(R.id.root_view2)
        val rootAttach = root.findViewById<ConstraintLayout>(R.id.include_status_3)
        val managerRoom = root.findViewById<ConstraintLayout>(R.id.root_view3)

        val tv_location = root.findViewById<TextView>(R.id.tv_location)
        val iv_optimum = root.findViewById<CircleImageView>(R.id.iv_optimum)
        val iv_talk = root.findViewById<ImageView>(R.id.iv_talk)
        val iv_no_talk = root.findViewById<ImageView>(R.id.iv_no_talk)
        val tv_name = root.findViewById<TextView>(R.id.tv_name)
        val tv_love_number = root.findViewById<TextView>(R.id.tv_love_number)
        val iv_crown = root.findViewById<ImageView>(R.id.iv_crown)

        // DOWN shows only root_view; NO_CAMERA shows the photo layout and keeps the video
        // container INVISIBLE so it still takes space; UP shows the video container. Each branch
        // hides the talk and mute icons, and the mute icon is recomputed below.
        when (info.type) {
            VideoChatSeatInfo.SeatType.DOWN -> {
                rootVideo.visibility = View.VISIBLE
                rootPhoto.visibility = View.GONE
                rootAttach.visibility = View.GONE
                managerRoom.visibility = View.GONE
                iv_talk.visibility = View.GONE
                iv_no_talk.visibility = View.GONE
                iv_crown.visibility = View.GONE
            }
            VideoChatSeatInfo.SeatType.NO_CAMERA -> {
                rootVideo.visibility = View.GONE
                rootPhoto.visibility = View.VISIBLE
                rootAttach.visibility = View.INVISIBLE
                managerRoom.visibility = View.VISIBLE
                info.user.photo?.let { loadAvatar(root, it) }
                iv_talk.visibility = View.GONE
                iv_no_talk.visibility = View.GONE
            }
            VideoChatSeatInfo.SeatType.UP -> {
                rootVideo.visibility = View.GONE
                rootPhoto.visibility = View.GONE
                rootAttach.visibility = View.VISIBLE
                managerRoom.visibility = View.VISIBLE
                iv_talk.visibility = View.GONE
                iv_no_talk.visibility = View.GONE
                // In the UP branch the user photo goes into iv_optimum, but the topPhoto check
                // below then replaces it or hides the view.
                info.user.photo?.let { iv_optimum.setImage(it) }
            }
        }

        info.user.run {
            tv_name.text = nickname
            if (!TextUtils.isEmpty(topPhoto)) {
                iv_optimum.visibility = View.VISIBLE
                iv_optimum.setImage(topPhoto)
            } else {
                iv_optimum.visibility = View.GONE
            }
            tv_love_number.text = StringUtil.formatCashCount(root.context, info.user.cashCount)
            // The mute icon shows only when audio is off and idx is above zero; with idx 0 it
            // stays hidden even when muted.
            iv_no_talk.visibility = if (!isAudioOn && idx > 0) View.VISIBLE else View.GONE

            if (TextUtils.isEmpty(topPhoto)) {
                iv_optimum.visibility = View.GONE
            } else {
                iv_optimum.visibility = View.VISIBLE
                iv_optimum.setImage(topPhoto)
            }
        }

        // Position 0 shows the host string on shape_up_chat_location2, while position 2, for
        // example, shows "2" on position_bg.
        when (position) {
            0 -> {
                tv_location.text = root.context.getString(R.string.host)
                tv_location.setBackgroundResource(R.drawable.shape_up_chat_location2)
            }
            else -> {
                tv_location.text = position.toString()
                tv_location.setBackgroundResource(R.drawable.position_bg)
            }
        }
    }

    /**
     * Moves a caller's video view into the seat's container after rebinding the seat. With no
     * size, or with equal width and height, the view keeps 0x0 params constrained to all four
     * parent edges, which ConstraintLayout treats as match-constraint, so it fills the container.
     * If videoView is null and the container is empty, the seat falls back to the photo layout.
     */
    fun attachVideoView(list: RecyclerView?, pos: Int, videoView: View?, info: VideoChatSeatInfo, wh: Array<Int>?) {
        list?.findViewWithTag<ViewGroup>(TAG + pos)?.apply {
            bindSeat(this, info, pos)
            val attachView = findViewById<ConstraintLayout>(R.id.include_status_3)

            videoView?.run {
                // Whatever the container already holds is removed before adding, so it keeps a
                // single video view.
                if (attachView.childCount > 0) attachView.removeAllViews()
                val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }

                // wh is read as width at index 0 and height at index 1. With a 1080-pixel screen
                // and wh = [1280, 720], the width becomes 540 and the height 540 × 1280/720 = 960;
                // wh = [720, 1280] gives a height of 540 and a width of 960.
                wh?.apply {
                    if (this[0] != this[1]) {
                        val videoWidth = this[0].toFloat()
                        val videoHeight = this[1].toFloat()
                        if (videoWidth > videoHeight) {
                            layoutParams.width = DisplayUtil.getScreenWidth(AppHolder.getInstance()) / 2
                            layoutParams.height = (layoutParams.width * (videoWidth / videoHeight)).toInt()
                        } else {
                            layoutParams.height = DisplayUtil.getScreenWidth(AppHolder.getInstance()) / 2
                            layoutParams.width = (layoutParams.height * (videoHeight / videoWidth)).toInt()
                        }
                    }
                }

                this.layoutParams = layoutParams
                attachView.addView(videoView)
                // Only a SurfaceView attached without a size gets setZOrderMediaOverlay(true),
                // which places its surface above other media surfaces in the window.
                if (wh == null && videoView is SurfaceView) videoView.setZOrderMediaOverlay(true)
            }
            if (videoView == null && attachView.childCount == 0) {
                showPhotoLayout(this, info, pos)
            }
        }
    }

    /**
     * Like attachVideoView but without sizing or photo fallback: the view is added with the layout
     * params it already has. Returns the container, or null when the row is not in the list.
     */
    fun attachContent(list: RecyclerView?, pos: Int, videoView: View?, info: VideoChatSeatInfo): ConstraintLayout? {
        return list?.findViewWithTag<ViewGroup>(TAG + pos)?.run {
            bindSeat(this, info, pos)
            val attachView = findViewById<ConstraintLayout>(R.id.include_status_3)
            videoView?.run {
                if (attachView.childCount > 0) attachView.removeAllViews()
                attachView.addView(videoView)
            }
            attachView
        }
    }

    /**
     * Updates only the cash count text, without rebinding the rest of the card.
     */
    fun updateCashCount(list: RecyclerView?, pos: Int, videoChatSeatInfo: VideoChatSeatInfo) {
        list?.findViewWithTag<ViewGroup>(TAG + pos)?.run {
            val tv_love_number = findViewById<TextView>(R.id.tv_love_number)
            tv_love_number.text = StringUtil.formatCashCount(context, videoChatSeatInfo.user.cashCount)
        }
    }

    /**
     * Forces the photo layout whatever the seat type; a video view in the container stays attached
     * but is hidden with the INVISIBLE container.
     */
    fun refreshSeatPhoto(pos: Int, list: RecyclerView?, videoChatSeatInfo: VideoChatSeatInfo) {
        list?.findViewWithTag<ViewGroup>(TAG + pos)?.run {
            showPhotoLayout(this, videoChatSeatInfo, pos)
        }
    }

    /**
     * Rebinds the seat, hides the consume-time text, clears the row background and empties the
     * video container. Returns the emptied container, or null when the row is not found; the
     * removed views are not returned, so the caller keeps its own reference.
     */
    fun detachContent(list: RecyclerView?, pos: Int, videoChatSeatInfo: VideoChatSeatInfo): ConstraintLayout? {
        list?.findViewWithTag<ViewGroup>(TAG + pos)?.run {
            val attachView = findViewById<ConstraintLayout>(R.id.include_status_3)
            bindSeat(this, videoChatSeatInfo, pos)
            findViewById<TextView>(R.id.tv_consum_time).visibility = View.GONE
            background = null
            attachView?.run {
                if (attachView.childCount > 0) attachView.removeAllViews()
                return attachView
            }
        }
        return null
    }

    /**
     * True only when the row is present and its container holds at least one child.
     */
    fun hasAttachedView(pos: Int, list: RecyclerView?): Boolean {
        list?.findViewWithTag<ViewGroup>(TAG + pos)?.run {
            val attachView = findViewById<ConstraintLayout>(R.id.include_status_3)
            if (attachView.childCount > 0)
                return true
        }
        return false
    }


    fun onTalkChanged(list: RecyclerView?, pos: Int, talking: Boolean) {
    }

    /**
     * Opening the mic hides the mute icon but leaves iv_talk as it is; closing shows the mute icon
     * and hides iv_talk. A missing row turns every step into a no-op through the safe calls.
     */
    fun setMicState(list: RecyclerView?, position: Int, open: Boolean) {
        val binding: ViewGroup? = list?.findViewWithTag(TAG + position)
        val iv_no_talk = binding?.findViewById<ImageView>(R.id.iv_no_talk)
        val iv_talk = binding?.findViewById<TalkShowView>(R.id.iv_talk)
        if (open) {
            iv_no_talk?.visibility = View.GONE
        } else {
            iv_no_talk?.visibility = View.VISIBLE
            iv_talk?.visibility = View.GONE
        }
    }

    /**
     * Visibility and text are set independently, so a hidden label still receives the new time for
     * when it is shown again.
     */
    fun setConsumeTime(list: RecyclerView?, position: Int, time: String, visible: Boolean) {
        val bind = list?.findViewWithTag<ViewGroup>(TAG + position)
        val txt_consume_time = bind?.findViewById<TextView>(R.id.tv_consum_time)
        txt_consume_time?.apply { this.visibility = if (visible) View.VISIBLE else View.GONE }
        txt_consume_time?.apply { text = time }
    }

    fun setCrownVisible(list: RecyclerView?, position: Int, visible: Boolean) {
        val bind = list?.findViewWithTag<ViewGroup>(TAG + position)
        val crown = bind?.findViewById<ImageView>(R.id.iv_crown)
        crown?.apply { this.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * An empty url hides the top photo instead of loading it, the same rule bindSeat applies to
     * topPhoto.
     */
    fun setOptimumPhoto(list: RecyclerView?, position: Int, url: String) {
        val optimum = list?.findViewWithTag<ViewGroup>(TAG + position)?.findViewById<CircleImageView>(R.id.iv_optimum)
        optimum?.run {
            if (!TextUtils.isEmpty(url)) {
                this.visibility = View.VISIBLE
                this.setImage(url)
            } else {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing unless isStop is true.
     */
    fun stopTalkShow(list: RecyclerView?, position: Int, isStop: Boolean) {
        if (!isStop) return
        val binding: ViewGroup? = list?.findViewWithTag(TAG + position)
        val iv_talk = binding?.findViewById<TalkShowView>(R.id.iv_talk)
        val iv_no_talk = binding?.findViewById<ImageView>(R.id.iv_no_talk)
        // The talk animation is only shown while the muted icon is not visible
        if (iv_no_talk?.visibility != View.VISIBLE) iv_talk?.showTemporarily() else iv_talk?.visibility = View.GONE
    }

    /**
     * Rebinds the seat and, for an UP seat whose container has no video yet, switches to the photo
     * layout so the card shows the avatar instead of an empty container.
     */
    fun refreshUpSeat(list: RecyclerView?, info: VideoChatSeatInfo, position: Int) {
        list?.findViewWithTag<ViewGroup>(TAG + position)?.run {
            bindSeat(this, info, position)
            val mLayoutStatus = findViewById<ConstraintLayout>(R.id.include_status_3)
            if (info.type == VideoChatSeatInfo.SeatType.UP) {
                if (mLayoutStatus.childCount == 0) {
                    showPhotoLayout(this, info, position)
                }
            }
        }
    }

    companion object {
        // Item views are tagged with this prefix followed by their position
        private const val TAG = "ChatRoomAnchorAdapter"
    }
}
