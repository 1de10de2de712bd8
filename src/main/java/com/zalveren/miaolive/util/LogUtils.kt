/*
 * Writes log lines and exceptions to Logan under a LogType code, and uploads the day's log with
 * user and device details.
 */
package com.zalveren.miaolive.util

import android.os.Build
import android.util.Log
import com.dianping.logan.Logan
import com.zalveren.miaolive.model.User

object LogUtils {
    @JvmStatic
    fun logInfo(log: String) {
        logWithType(log, LogType.LOG)
    }

    @JvmStatic
    fun logWithType(log: String, type: LogType) {
        Logan.w(log, type.code)
    }

    @JvmStatic
    fun uploadLogs() {
        // Uploads today's log, tagged with the current user's idx, the device brand and model, and
        // the channel; the callback only logs the HTTP code and response body.
        Logan.s(
            "http://203.0.113.10:8660/logan/logan/upload.json",
            TimeUtil.getTodayString(),
            "YOUR_APP_ID",
            User.get().idx.toString(),
            Build.BRAND + "_" + Build.MODEL,
            "9",
            "1.0.8_" + AppChannelUtils.getChannel()
        ) { code: Int, details: ByteArray? ->
            Log.d(
                "Logan",
                "upload result, httpCode: " + code + ", details: " + (if (details == null) "" else String(
                    details
                ))
            )
        }
    }

    @JvmStatic
    fun error(e: Throwable) {
        logWithType(e.localizedMessage ?: e.toString(), LogType.EXCEPTION)
    }

    @JvmStatic
    fun logException(log: String) {
        logWithType(log, LogType.EXCEPTION)
        // Flushes Logan after an exception entry so it is written out promptly.
        Logan.f()
    }
}
