/*
 * Shows a room's remaining lock time as a live countdown in a TextView and offers the add-time
 * dialog as the time runs low. Changes to the room's lock data start the countdown when
 * lockRoomTime is positive and hide it otherwise. Each tick writes the remaining seconds back into
 * the room and the view. The dialog opens automatically once per started countdown at 300 seconds
 * or less, and a tap on the view can open it again in that range.
 */
package com.zalveren.miaolive.ui.chat

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.model.Room
import com.zalveren.miaolive.model.RoomPriceRes
import com.zalveren.miaolive.ui.roomdialog.giftime.AddTimeDialog
import com.zalveren.miaolive.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LockRoomCountdown(
    val activity: FragmentActivity,
    val timeView: TextView,
    val room: Room,
) {
    private var countdownDisposable: Disposable? = null
    /**
     * Created on first use, then reused for both the automatic and the tap-triggered showing.
     */
    private val dialogFactory by lazy {
        AddTimeDialog.create()
    }
    /**
     * Set on every start and cleared after the first automatic showing, so the dialog opens once
     * per countdown.
     */
    private var shouldShowDialog = false
    private val unlockThresholdSeconds: Int = 300

    private fun onLockRoomChanged(roomPriceRes: RoomPriceRes) {
        if (room.lockRoomTime > 0) {
            startCountdown()
        } else {
            hideCountdown()
        }
    }

    private fun onViewClicked(view: View) {
        val lockTime = room.lockRoomTime
        // For example, 200 opens the dialog, while 0 or 400 does nothing.
        if (lockTime in 1..unlockThresholdSeconds) {
            dialogFactory.showDialog(activity.supportFragmentManager)
        }
    }

    private fun hideCountdown() {
        timeView.visibility = View.GONE
        countdownDisposable?.dispose()
    }

    private fun startCountdown() {
        shouldShowDialog = true
        // Disposing the old timer first leaves only one subscription writing to the view and the
        // room.
        countdownDisposable?.dispose()
        timeView.visibility = View.VISIBLE
        val countDown = room.lockRoomTime.toLong()
        // Emits the remaining seconds, from countDown - 1 down to 0
        val countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(countDown)
            .map {
                // For a lockRoomTime of 3, the ticks at 0, 1 and 2 seconds map to 2, 1 and 0.
                countDown - 1 - it
            }
        countdownDisposable =
            countdown.lifeOnMain(activity).subscribe(::onCountdownTick)
    }

    private fun onCountdownTick(second: Long) {

        if (!room.isLive) {
            // Once the room is no longer live, the countdown stops at the first tick that sees it.
            countdownDisposable?.dispose()
            return
        }

        // Offer the dialog once when the remaining time drops below the threshold
        if (second <= unlockThresholdSeconds && shouldShowDialog) {
            dialogFactory.showDialog(activity.supportFragmentManager)
            shouldShowDialog = false
        }
        timeView.text = TimeUtil.formatSeconds(second)
        // Writing back keeps lockRoomTime current, so a tap or a restart works from the latest
        // remaining value.
        room.lockRoomTime = second.toInt()
    }

    init {
        room.lockRoomLiveData.observe(activity, ::onLockRoomChanged)
        timeView.setOnClickListener(::onViewClicked)
    }
}
