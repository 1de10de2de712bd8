package com.zalveren.miaolive.util

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.zalveren.miaolive.AppHolder

object InstallReferrerHelper {

    private lateinit var referrerClient: InstallReferrerClient

    private fun isFirstOpen(): Boolean {
        val application = AppHolder.getInstance()
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // Equal install and update times mean the app has never been updated since install. An
        // updated install never runs the referrer check.
        val isFirstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        // The flag defaults to true and is cleared only after an OK referrer response has been
        // handled. Failed setups leave it set, so the check runs again on the next start.
        return isFirstInstall && KvStore.accessor.getBoolean("play_first_open", true)
    }

    /**
     * Only an OK response is handled. Other codes and disconnects leave the client connected and
     * the flag unchanged.
     */
    private class ReferrerStateCallback : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    handleReferrer()
                }
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
        }
    }

    private fun handleReferrer() {
        // referrerClient is always initialized here, since this runs only from the callback that
        // startReferrerCheck registered.
        val response = referrerClient.installReferrer
        val referrerUrl = response.installReferrer
        try {
            // The "http" prefix also admits https. Other referrer strings are ignored, but the
            // connection is still closed and the flag cleared.
            if (referrerUrl.startsWith("http")) {
                AgreementUtil.openUrl(AppHolder.getInstance(), referrerUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        referrerClient.endConnection()
        KvStore.accessor.putBoolean("play_first_open", false)
    }

    fun startReferrerCheck(context: Context) {
        if (!isFirstOpen()) {
            return
        }
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(ReferrerStateCallback())
    }
}
