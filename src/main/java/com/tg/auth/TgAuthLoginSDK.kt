/*
 * Holds one instance for the whole process, which reads the app id from the host app's manifest
 * metadata using the context passed to init.
 */
package com.tg.auth

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

class TgAuthLoginSDK {
    private lateinit var mContext: Context

    private val metaData: Bundle? by lazy {
        val appInfo = mContext.packageManager.getApplicationInfo(mContext.packageName, PackageManager.GET_META_DATA)
        appInfo.metaData
    }

    val appId: String by lazy { readMetaValue("LIVE_HELPER_APP_ID") }

    /**
     * Any failure gives an empty string, including a missing key, absent metadata or no context
     * set yet. Because appId is lazy, the first result it gets is kept.
     */
    private fun readMetaValue(name: String): String = runCatching { metaData!![name]?.toString() ?: "" }.getOrDefault("")

    companion object {
        private val lazyInstance = lazy { TgAuthLoginSDK() }

        @JvmStatic
        val instance: TgAuthLoginSDK
            get() = lazyInstance.value

        @JvmStatic
        fun init(context: Context) = instance.setAppContext(context)
    }

    fun setAppContext(context: Context) {
        mContext = context
    }
}
