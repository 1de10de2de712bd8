/*
 * Shows a room's red packet with a countdown and hides itself once the packet's time runs out.
 * bindProgress reads a RedPacketProgress. While nTime is positive, a one-second countdown updates
 * tv_time and posts each mm:ss string to the room's redPacketLiveData. At zero, or right away if
 * nTime was not positive, a second timer waits eventTime seconds, then hides the view and stops
 * the banner loop. onFinishInflate must run before bindProgress, since it finds the child views.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.model.RedPacketProgress
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryBannerListener
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RoomRedPacketView : ConstraintLayout {

    private lateinit var redProgress: RedPacketProgress

    private lateinit var timerView: TextView
    private lateinit var nameView: TextView
    private lateinit var packetView: ImageView
    var counterTime: Disposable? = null
    var notifyViewDisposable: Disposable? = null
    private var eventTime:Long = 600

    var lastTime: Long = 0L
        private set
    private var roomViewModel: RoomViewModel? = null
    var onRedPacketClickListener: OnRedPacketClickListener? = null
    var notifyViewpagerListener: LotteryBannerListener? = null
    /**
     * UTC keeps the local offset out, so milliseconds format as minutes and seconds. For example,
     * 125 s becomes "02:05". Hours are not shown, so 3725 s also gives "02:05".
     */
    private val timeFormat by lazy { SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") } }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        timerView = findViewById<TextView>(R.id.tv_time)
        nameView = findViewById<TextView>(R.id.tv_name)
        packetView = findViewById<ImageView>(R.id.iv_packet)
        packetView.setOnClickListener {
            onRedPacketClickListener?.onPacketClick()
        }
    }

    fun bindProgress(redProgress: RedPacketProgress, roomViewModel: RoomViewModel) {
        this.roomViewModel = roomViewModel
        this.redProgress = redProgress
        visibility = View.VISIBLE
        setName(redProgress.nNickName)
        // eventTime is the part of the duration left after the countdown. For example, nDuration
        // 600 and nTime 120 give a 480 s second timer.
        eventTime = (redProgress.nDuration - redProgress.nTime).toLong()
        if (redProgress.nTime > 0) {
            timerView.visibility = View.VISIBLE
            startCountdown(redProgress.nTime.toLong())
        } else {
            timerView.visibility = View.GONE
            notifyViewDisposable?.dispose()
            startEnableCountdown()
        }
    }

    private fun startCountdown(remainTime: Long) {
        notifyViewDisposable?.dispose()
        counterTime?.dispose()
        // Emits 0 through remainTime, the first one at once and then one per second. For
        // remainTime 3 it emits 0, 1, 2, 3, which gives lastTime 3, 2, 1, 0.
        val countdown = Observable.intervalRange(0,remainTime + 1, 0L, 1L, TimeUnit.SECONDS)
            .doOnDispose {
                lastTime = 0L
                roomViewModel?.redPacketLiveData?.postValue("timer_end")
            }
        notifyViewDisposable = countdown.lifeOnMain(this)
            .subscribe {
                lastTime = remainTime -it
                var text = timeFormat.format(lastTime * 1000)
                if(lastTime > 0L){
                    timerView.text = text
                    notifyViewpagerListener?.onLoopStart()
                }
                // At zero the enable timer starts, and the posted text becomes the red_tip_check
                // string instead of "00:00".
                if (lastTime <= 0L) {
                    startEnableCountdown()
                    text = context.getString(R.string.red_tip_check)
                    timerView.visibility = View.GONE
                }
                roomViewModel?.redPacketLiveData?.postValue(text)
            }
    }

    private fun startEnableCountdown() {
        counterTime?.dispose()
        val timer = Observable.timer(eventTime, TimeUnit.SECONDS)
        counterTime = timer.lifeOnMain(this)
            .subscribe {
                notifyViewpagerListener?.onLoopStop()
                visibility = View.GONE
                // Clears both subscriptions once the packet is hidden. Disposing the countdown
                // here also posts "timer_end" if it is still running.
                counterTime?.takeUnless { it.isDisposed }?.dispose()
                notifyViewDisposable?.takeUnless { it.isDisposed }?.dispose()
            }
    }

    fun setName(nickName: String) {
        nameView.text = nickName
    }

    interface OnRedPacketClickListener {
        fun onPacketClick()
    }
}
