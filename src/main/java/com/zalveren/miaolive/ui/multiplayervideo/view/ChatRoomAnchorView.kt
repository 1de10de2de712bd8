/*
 * A ConstraintLayout that shows four chat room seat tiles in a two-column grid and keeps one list
 * of seat records, which it also hands to VideoChatSeatManager and ChatRoomAnchorAdapter. Callers
 * push room events into the public methods: seats taken or freed, cash values, top photos, volume
 * levels and countdowns. Each method edits the matching dataList entry in place and then asks the
 * adapter to redraw that tile inside listView. Clicks from the adapter and the list go to
 * mHaveClickInterface, which also gets the ticks of the user's own seat countdown. Two timers are
 * held in CompositeDisposables and cleared when the view leaves the window.
 */
package com.zalveren.miaolive.ui.multiplayervideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.AbstractListLayoutBinding
import com.zalveren.miaolive.manager.FansManager
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatSeatManager
import com.zalveren.miaolive.ui.multiplayervideo.adapter.ChatRoomAnchorAdapter
import com.zalveren.miaolive.ui.multiplayervideo.model.MrTopPhotos
import com.zalveren.miaolive.ui.multiplayervideo.model.MrUpCountDown
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrUserCountdown
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo.SeatType
import com.zalveren.miaolive.util.StringUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 *
 *聊天室主播麦位View
 */
class ChatRoomAnchorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated in init; every later access goes through safe calls, so the methods do nothing to
     * the views if it is null.
     */
    private var binding: AbstractListLayoutBinding? = null
    private var adapter: ChatRoomAnchorAdapter? = null

    var mHaveClickInterface: ItemClickListener? = null


    /**
     * Filled with exactly four records in initAdapter. Positions 0..3 index this list, the
     * adapter's tiles and the nCash/szPhoto fields alike, so every position argument must be in
     * that range.
     */
    var dataList: MutableList<VideoChatSeatInfo> = ArrayList()

    /**
     * Holds the ranking update timer from startCashCountdown; clear() cancels it but leaves the
     * container usable for the next timer.
     */
    private val cashDisposable = CompositeDisposable()
    /**
     * Holds the user's own seat countdown from startCountdown. It is cleared when a new countdown
     * starts, when the user's seat is cleared, at zero, and on detach.
     */
    private val countdownDisposable = CompositeDisposable()
    /**
     * Reused scratch buffers for StringUtil.getTime. stringBuffer serves the cash countdown and
     * stringBuffer2 the seat countdown, and each is reset to length 0 before use.
     */
    var stringBuffer = StringBuffer()
    var stringBuffer2 = StringBuffer()


    /**
     * Two-argument constructor used for XML inflation, with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Order matters: initAdapter reads binding.listView, so binding must be inflated first.
     * initListeners registers on the adapter, so the adapter must exist before it runs.
     */
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chat_room_anchor_view, this, true)
        initAdapter()
        initListeners()
    }

    private fun initListeners() {
        // A plain item click forwards only the clicked view, without its position or user.
        adapter?.setOnItemClickListener { _, view, _, _ -> mHaveClickInterface?.onViewClick(view) }
        adapter?.setListener { view, position ->
            when (view.id) {
                // These child views report their seat's user through onChildClick. position
                // indexes dataList directly.
                R.id.root_view, R.id.root_view2, R.id.tv_name, R.id.iv_up_chat, R.id.include_status_3, R.id.iv_optimum -> mHaveClickInterface?.onChildClick(view, position, dataList[position].user)
                else -> mHaveClickInterface?.onViewClick(view)
            }
        }

        binding?.listView?.setOnClickListener { view -> mHaveClickInterface?.onViewClick(view) }
    }

    private fun initAdapter() {
        // 0..3 is inclusive, so four empty seats are created, each with a fresh RoomUser.
        for (i in 0..3) {
            dataList.add(VideoChatSeatInfo(RoomUser()))
        }
        VideoChatSeatManager.getInstance().setSeatList(dataList)
        // Two columns, so the four seats form a 2×2 grid.
        binding?.listView?.layoutManager = GridLayoutManager(binding?.getRoot()?.context, 2)
        adapter = ChatRoomAnchorAdapter(dataList)
        binding?.listView?.adapter = adapter

    }


    /**
     * 刷新 headView 说话状态
     */
    fun updateVolumeIndicator(
            idx: Int,
            volume: Int
    ) {
        // Every occupied seat gets a call. It is true only for the seat whose user matches the
        // reported idx, or the local user when idx is 0, and only when volume is above 25. So a
        // report for one user switches the indicator off on all other occupied seats. Example: idx
        // 0, volume 30 lights the user's own seat and dims the rest.
        if (dataList.size > 0) {
            for (i in dataList.indices) {
                // Seats whose user idx is 0 are empty and are left untouched.
                if (dataList[i].user.idx == 0) continue

                if (idx == 0 && dataList[i].user.idx == User.get().idx && volume > 25) { //自己
                    adapter?.stopTalkShow(
                            binding?.listView,
                            i,
                            true
                    )

                } else if (dataList[i].user.idx == idx && volume > 25) { //说话
                    adapter?.stopTalkShow(
                            binding?.listView,
                            i,
                            true
                    )

                } else if (dataList[i].user.idx == idx && volume <= 25) { //停止说话
                    adapter?.stopTalkShow(
                            binding?.listView,
                            i,
                            false
                    )

                } else {
                    adapter?.stopTalkShow(
                            binding?.listView,
                            i,
                            false
                    )
                }
            }
        }
    }


    /**
     * 收到取消上麦通知 ，清除该麦位
     *
     * @param position 下麦位置
     */
    fun clearSeat(position: Int): ConstraintLayout? {
        // Cash and top photo are reset on the departing user object before it is replaced below.
        dataList[position].user.topPhoto = ""
        dataList[position].user.cashCount = 0L
        // This must run before the user is replaced at the next steps, or the comparison would
        // test the new empty RoomUser.
        if (dataList[position].user.idx == User.get().idx) {
            countdownDisposable.clear()
        }
        dataList[position].type = SeatType.DOWN
        dataList[position].user = RoomUser()
        VideoChatSeatManager.getInstance().updateSeatUser(
                position,
                dataList[position].user
        )
        // Returns whatever the adapter's detachContent yields for this tile, after the record has
        // already become DOWN with an empty user.
        val detachView =
                adapter?.detachContent(binding?.listView, position, dataList[position])
        refreshTopCashSeat()
        return detachView

    }

    /**
     * 刷新主播 佛系值  上榜最高
     */
    fun updateCashCounts(bean: MrUpCountDown) {
        // nCash0..nCash3 map to positions 0..3. Each value is pushed to its tile, even for empty
        // seats.
        if (dataList.size > 0) {
            for (i in dataList.indices) {
                val videoChatSeatInfo = dataList[i]
                when (i) {
                    0 ->
                        videoChatSeatInfo.user.cashCount = bean.nCash0.toLong()
                    1 ->
                        videoChatSeatInfo.user.cashCount = bean.nCash1.toLong()
                    2 ->
                        videoChatSeatInfo.user.cashCount = bean.nCash2.toLong()
                    3 ->
                        videoChatSeatInfo.user.cashCount = bean.nCash3.toLong()
                }
                adapter?.updateCashCount(
                        binding?.listView,
                        i,
                        videoChatSeatInfo
                )
                // A non-positive cash value also drops the seat's top photo in both the model and
                // the tile. Example: nCash2 = 0 clears seat 2's photo.
                if (videoChatSeatInfo.user.cashCount <= 0) {
                    videoChatSeatInfo.user.topPhoto =
                            ""
                    adapter?.setOptimumPhoto(
                            binding?.listView,
                            i,
                            ""
                    )
                }
            }
        }
        refreshTopCashSeat()
    }

    /**
     * 根据粉丝关系刷新麦位禁言状态
     */
    fun refreshBlockedStates() {
        // The user's own seat is skipped. Fans get onTalkChanged(false) and everyone else true.
        // Empty seats are not skipped, so they are checked with user idx 0.
        if (dataList.size > 0) {
            for (i in dataList.indices) {
                if (User.get().idx == dataList[i].user.idx) continue //排除自己

                if (FansManager.getInstance().isFan(
                                dataList[i].user.idx
                        )
                ) {  // 是粉丝
                    adapter?.onTalkChanged(
                            binding?.listView,
                            i,
                            false
                    ) //取消禁言
                } else if (!FansManager.getInstance().isFan(
                                dataList[i].user.idx
                        )
                ) { //非粉丝
                    adapter?.onTalkChanged(
                            binding?.listView,
                            i,
                            true
                    ) //禁言
                }
            }
        }
    }


    /**
     * 寻找麦位 view
     *
     * @param targetId 用户id
     * @return 麦位view
     */
    fun findSeatView(targetId: Int): ViewGroup? {
        // Matches the tag "ChatRoomAnchorAdapter" plus the user id on a tile. findViewWithTag
        // returns null when no tile carries it.
        return binding?.listView?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter" + targetId)
    }

    /**
     * 异常重连用户的上麦状态
     *
     * @param position 位置
     */
    fun refreshSeat(position: Int) {
        // Redraws the seat from its current record, which is used for users who reconnect after an
        // error.
        adapter?.refreshSeatPhoto(position, binding?.listView, dataList[position])
    }

    /**
     * Compares each seat user's userIdx field, unlike the idx field used elsewhere. It returns
     * true when no seat holds the user's own idx.
     */
    fun isSelfOffSeat(): Boolean {
        for (i in dataList) {
            if (i.user.userIdx == User.get().idx) {
                return false
            }
        }
        return true
    }

    fun isSeatVisible(position: Int): Boolean {
        return adapter?.hasAttachedView(position, binding?.listView) ?: false
    }

    /**
     * 是否有空麦
     */
    fun hasEmptySeat(): Boolean {
        // Tests the seat record's own idx, not its user's idx.
        for (seatInfo in dataList) {
            if (seatInfo.idx == 0) {
                return true
            }
        }
        return false
    }

    /**
     * 开启自己麦位的上麦倒计时
     */
    fun startCountdown(tgMrUserCountdown: TgMrUserCountdown) {
        // Any earlier countdown is cancelled first. If the user is not seated, the method returns
        // with no timer running. The found index is fixed for the life of this timer.
        countdownDisposable.clear()
        var index = -1
        if (dataList.size > 0) {
            for (i in dataList.indices) {
                if (dataList[i].user.idx == User.get().idx) {
                    index = i
                    break
                }
            }
        }
        if (index == -1) {
            return
        }
        val nCountdown = tgMrUserCountdown.nCountdown
        // intervalRange emits 1..n, the first at once and then one per second, so time runs n−1
        // down to 0. Example: n = 90 gives 89 on the first tick and 0 after 89 more seconds. With
        // n = 0 there are no ticks.
        val observable = Observable.intervalRange(1, tgMrUserCountdown.nCountdown.toLong(), 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { aLong: Long ->
                    val time = nCountdown - aLong
                    // The time text is shown only once remaining time reaches nShowCountdown.
                    // Example: with nShowCountdown = 30 it appears from 30 down.
                    val show = tgMrUserCountdown.nShowCountdown >= time
                    stringBuffer2.setLength(0)
                    adapter?.setConsumeTime(
                            binding?.listView,
                            index,
                            StringUtil.getTime(time, stringBuffer2),
                            show
                    )
                    // Values from 60 down to 1 are reported here; the block below reports 0
                    // once.
                    if (time > 0 && time <= 60) {
                        mHaveClickInterface?.onCountdown(time)
                    }
                    if (time == 0L) {
                        countdownDisposable.clear()
                        mHaveClickInterface?.onCountdown(time)
                    }
                }
        countdownDisposable.add(observable)
    }

    /**
     * 刷新主播花费值 排行值
     */
    fun refreshTopCashSeat() {
        // First pass finds the highest non-zero cash, starting from −1. Second pass shows the
        // crown on the first occupied seat with that value and hides it on the other occupied
        // seats; empty seats are not touched. Example: occupied cash [0, 50, 50, 20] crowns seat 1
        // only. If all are 0, the maximum stays −1 and every crown is hidden.
        var topCashCount = -1L
        for (videoChatSeatInfo in dataList) {
            if (videoChatSeatInfo.user.cashCount == 0L) {
                continue
            }
            if (videoChatSeatInfo.user.cashCount > topCashCount) {
                topCashCount = videoChatSeatInfo.user.cashCount
            }
        }
        if (dataList.size > 0) {
            var needCrowned = false
            for (i in dataList.indices) {
                val user = dataList[i].user
                // needCrowned makes ties crown only the lowest position.
                if (user.idx > 0 && user.cashCount == topCashCount && !needCrowned) {
                    adapter?.setCrownVisible(binding?.listView, i, true)
                    needCrowned = true
                } else if (user.idx > 0) {
                    adapter?.setCrownVisible(binding?.listView, i, false)
                }
            }
        }
    }


    /**
     * 修改 麦位 audio
     */
    fun setSeatAudio(position: Int, isAudioOn: Boolean) {

        dataList[position].let {
            // `!==` on an enum value compares the same as `!=`. Freed seats ignore audio changes.
            if (it.type !== SeatType.DOWN) {
                it.user.setAudioOn(isAudioOn)
                adapter?.setMicState(binding?.listView, position, isAudioOn)
            }
        }

    }


    /**
     * 设置麦位type
     *
     * @param position 位置
     * @param type     麦位类型
     */
    fun setSeatType(position: Int, type: Int) {
        // Type 0 means NO_CAMERA and 1 means UP. Any other value keeps the current type, but the
        // tile is still refreshed.
        when (type) {
            0 ->
                dataList[position].type = SeatType.NO_CAMERA
            1 ->
                dataList[position].type = SeatType.UP
            else -> {

            }
        }
        adapter?.refreshUpSeat(binding?.listView, dataList[position], position)
    }


    /**
     * 更新各麦位榜首头像
     */
    fun updateTopPhotos(bean: MrTopPhotos) {
        if (dataList.size > 0) {
            for (i in dataList.indices) {
                // Empty seats are skipped and keep their old topPhoto; clearSeat resets it when a
                // seat is freed.
                if (dataList[i].user.idx == 0) continue
                when (i) {
                    0 -> {
                        dataList[i].user
                                .topPhoto = bean.szPhoto0
                        adapter?.setOptimumPhoto(
                                binding?.listView,
                                i,
                                bean.szPhoto0
                        )
                    }
                    1 -> {
                        dataList[i].user
                                .topPhoto = bean.szPhoto1
                        adapter?.setOptimumPhoto(
                                binding?.listView,
                                i,
                                bean.szPhoto1
                        )
                    }
                    2 -> {
                        dataList[i].user
                                .topPhoto = bean.szPhoto2
                        adapter?.setOptimumPhoto(
                                binding?.listView,
                                i,
                                bean.szPhoto2
                        )
                    }
                    3 -> {
                        dataList[i].user
                                .topPhoto = bean.szPhoto3
                        adapter?.setOptimumPhoto(
                                binding?.listView,
                                i,
                                bean.szPhoto3
                        )
                    }
                }
            }
        }
    }


    /**
     * 显示更新倒计时时间
     *
     * @param time 倒计时
     */
    fun startCashCountdown(time: Int) {
        // A non-positive time cancels any running timer and hides the banner.
        if (time <= 0) {
            cashDisposable.clear()
            binding?.rootLayout?.visibility = View.GONE
            return
        }
        cashDisposable.clear()
        binding?.rootLayout?.visibility = View.VISIBLE
        // With no observeOn, ticks arrive on RxJava's computation scheduler, so view updates are
        // posted to the UI thread. Example: time = 5 shows 4, 3, 2, 1, 0, and then the banner
        // hides.
        val observable: Disposable =
                Observable.intervalRange(1, time.toLong(), 0, 1, TimeUnit.SECONDS)
                        .subscribe { aLong: Long ->
                            val finalTime = time - aLong
                            post {
                                stringBuffer.setLength(0)
                                binding?.emptyText
                                        ?.text = StringUtil.getTime(finalTime, stringBuffer)
                                if (finalTime == 0L) {
                                    cashDisposable.clear()
                                    binding?.rootLayout?.visibility = View.GONE
                                }
                            }
                        }
        cashDisposable.add(observable)
    }

    /**
     * 给用户设置位置 TgInMrUserList
     *
     * @param position 位置
     * @param renderer 如果是主播则负责显示主播的画面，如果是普通用户则显示头像
     * @param userList 麦位跟用户弱关联对象
     */
    fun setSeatUser(
            position: Int,
            renderer: View?,
            userList: RoomUser?,
            video: Array<Int>?
    ) {
        // A null user is ignored. Otherwise the seat becomes UP, gets the video view and video
        // array, and the crown is recomputed.
        if (userList != null) {
            dataList[position].type = SeatType.UP
            dataList[position].user = userList
            VideoChatSeatManager.getInstance().updateSeatUser(
                    position,
                    dataList[position].user
            )
            adapter?.attachVideoView(
                    binding?.listView,
                    position,
                    renderer,
                    dataList[position],
                    video
            )
            refreshTopCashSeat()
        }
    }

    /**
     * 给用户设置位置 TgInMrUserList
     *
     * @param position 位置
     * @param renderer 如果是主播则负责显示主播的画面，如果是普通用户则显示头像
     * @param userList 麦位跟用户弱关联对象
     */
    fun addSeatUser(
            position: Int,
            renderer: View?,
            userList: RoomUser?
    ): ConstraintLayout? {
        // Like setSeatUser, but the seat becomes NO_CAMERA, attachContent's view is returned, and
        // the crown is not recomputed. A null user returns null and changes nothing.
        if (userList != null) {
            dataList[position].type = SeatType.NO_CAMERA
            dataList[position].user = userList
            VideoChatSeatManager.getInstance().updateSeatUser(
                    position,
                    dataList[position].user
            )
            return adapter?.attachContent(
                    binding?.listView,
                    position,
                    renderer,
                    dataList[position]
            )
        }
        return null
    }

    /**
     * Stops both timers so their callbacks no longer touch the views after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cashDisposable.clear()
        countdownDisposable.clear()
    }

    companion object


    /**
     * onCountdown receives the remaining seconds of the user's own seat countdown: each value from
     * 60 to 1, then 0 once.
     */
    interface ItemClickListener {
        fun onViewClick(view: View?)
        fun onChildClick(view: View?, position: Int, user: RoomUser?)
        fun onCountdown(time: Long)
    }


}
