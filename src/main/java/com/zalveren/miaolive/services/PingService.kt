/*
 * Pings the host named in the intent's "ip" extra on the IntentService worker thread and records
 * the output. The output is gathered line by line, marked success or fail from the exit status,
 * written through LogUtils and then uploaded. An intent without the extra is ignored.
 */
package com.zalveren.miaolive.services

import android.app.IntentService
import android.content.Intent
import android.util.Log
import com.dianping.logan.Logan
import com.zalveren.miaolive.util.LogUtils
import java.io.BufferedReader
import java.io.InputStreamReader

class PingService : IntentService("ping") {

    private fun pingHost(ip: String) {
        try {
            // Runs the system ping with three probes and a five-second overall deadline.
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "3", "-w", "5", ip))
            val result = StringBuilder()
            // Output is read to the end before waitFor, so the process cannot stall on a full
            // output pipe.
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                result.append("开始ping $ip \n")
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    result.append(line)
                    result.append("\n")
                }
            }
            val status = process.waitFor()
            // Exit status 0 is recorded as success, any other value as fail.
            if (status == 0) {
                result.append("success\n")
            } else {
                result.append("fail\n")
            }
            val log = result.toString()
            LogUtils.logInfo(log)
            Logan.f()
            LogUtils.uploadLogs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.getStringExtra("ip")?.let {
            Log.d("开始ping", it)
            pingHost(it)
        }
    }
}
