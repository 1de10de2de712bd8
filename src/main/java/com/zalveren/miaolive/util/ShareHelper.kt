package com.zalveren.miaolive.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.malai.bfirelive.R
import com.zalveren.miaolive.analytics.EventTracker
import com.zalveren.miaolive.model.Share
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.third.share.FacebookShare
import com.zalveren.miaolive.third.share.QqShare
import com.zalveren.miaolive.third.share.WechatShare
import com.zalveren.miaolive.login.auth.AppInstallChecker
import com.zalveren.miaolive.ui.activity.WeiboShareActivity
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date

object ShareHelper {
    /**
     * The share type and time are joined with '&', so share_url must already carry a query string.
     * The time is the TimeUtil timestamp divided by 1000.
     */
    fun appendShareTime(share_url: String, shareType: String): String =
        "$share_url&sharetype=$shareType" +
            "&sharetime=${TimeUtil.getTimestamp(Date(System.currentTimeMillis())) / 1000}"

    fun openLine(activity: Activity, content: String?) {
        try {
            val uri = Uri.parse("line://msg/text/${URLEncoder.encode(content, "UTF-8")}")
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 999)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * which 1-7 picks the channel; any other value does nothing. Weibo (5) gets the bare shareUrl,
     * while every other channel gets share type and time appended.
     */
    fun share(activity: Activity, which: Int, share: Share, shareUrl: String) {
        User.get().idx
        when (which) {
            1, 2 -> {
                val url = appendShareTime(shareUrl, activity.getString(R.string.share_wx))
                // which 1 and 2 become 0 and 1 for WechatShare.
                WechatShare(activity, url, share.user, share.desc, share.photo).share(which - 1, 1)
            }

            3, 4 -> {
                val url = appendShareTime(shareUrl, activity.getString(R.string.share_q))
                val qqShare = QqShare(activity, share.user, share.photo, url, share.desc)
                // which 3 and 4 become 0 and 1 for QqShare.
                if (which == 3) qqShare.share(0, 1) else qqShare.share(1, 1)
            }

            5 -> {
                val weiboIntent = Intent(activity, WeiboShareActivity::class.java)
                weiboIntent.putExtra("weibo_type", 1)
                weiboIntent.putExtra("weibo_url", shareUrl)
                weiboIntent.putExtra("weibo_desc", share.desc)
                activity.startActivity(weiboIntent)
            }

            6 -> {
                val facebookIntent = Intent(activity, FacebookShare::class.java)
                facebookIntent.putExtra("type", 1)
                val url = appendShareTime(shareUrl, activity.getString(R.string.share_fb))
                facebookIntent.putExtra("share_url", url)
                facebookIntent.putExtra("desc", share.desc)
                facebookIntent.putExtra("title", share.user)
                facebookIntent.putExtra("photo", share.photo)
                activity.startActivity(facebookIntent)
            }

            7 -> {
                // Without the app installed, only a toast is shown and no share is tracked.
                if (AppInstallChecker.isInstalled(activity, "jp.naver.line.android")) {
                    EventTracker.trackShareRoom("line")
                    val url = appendShareTime(shareUrl, "line")
                    openLine(activity, url)
                } else {
                    ToastUtil.showToast(R.string.not_line)
                }
            }

            else -> {}
        }
    }

}
