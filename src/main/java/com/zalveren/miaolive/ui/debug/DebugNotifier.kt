/*
 * Shows or removes an ongoing tester-mode notification that displays the stored test server
 * address and opens MiaoDebugActivity when tapped. updateTesterNotification is the only public
 * entry: when enabled it first makes sure the "DEBUG" channel exists, then posts the notification;
 * when disabled it cancels it. Both paths use id -100. The text is read from
 * DebugSettingsFragment's stored IP and port when the notification is posted, so it shows the
 * values from the last call.
 */
package com.zalveren.miaolive.ui.debug

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.malai.bfirelive.R

/**
 * Tester 模式的常驻通知
 */
object DebugNotifier {

    private fun Context.createChannel() {
        // Channels exist only from Android O, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The lookup means repeated refreshes create the channel only once.
            if (notificationManager.getNotificationChannel("DEBUG") == null) {
                val name: CharSequence = "DEBUG"
                val description = "miaolive tester"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel("DEBUG", name, importance)
                channel.description = description
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun Context.showTesterNotification() {
        try {
            NotificationCompat.Builder(this, "DEBUG").apply {
                // Request code 0 with FLAG_UPDATE_CURRENT means each refresh reuses and updates
                // the same PendingIntent.
                val contentIntent = PendingIntent.getActivity(
                    this@showTesterNotification, 0,
                    Intent(this@showTesterNotification, MiaoDebugActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                setContentIntent(contentIntent)
                setLargeIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.push
                    )
                )
                setContentTitle("Tester模式")
                setSmallIcon(R.drawable.push_small)
                // The text is "ip/port", so the default port ends it with "/7800".
                setContentText(DebugSettingsFragment.getTestIp() + "/" + DebugSettingsFragment.getTestPort())
                priority = NotificationCompat.PRIORITY_MAX
                setWhen(System.currentTimeMillis())
            }.build().apply {
                // FLAG_NO_CLEAR is set on the built notification so that "clear all" leaves it in
                // place; the code removes it with cancel(-100).
                flags = Notification.FLAG_NO_CLEAR
            }.also {
                NotificationManagerCompat.from(this).notify(-100, it)
            }
        } catch (e: Exception) {
            // Failures are only printed, so the caller never sees an exception from posting.
            e.printStackTrace()
        }
    }

    private fun Context.refreshNotification() {
        // On O and later the channel must exist before posting, so this order matters.
        createChannel()
        showTesterNotification()
    }

    @JvmStatic
    fun updateTesterNotification(isOpen: Boolean, context: Context) {
        if (isOpen) {
            context.refreshNotification()
        } else {
            // Uses the same id as notify so it removes exactly that notification.
            NotificationManagerCompat.from(context).cancel(-100)
        }

    }
}
